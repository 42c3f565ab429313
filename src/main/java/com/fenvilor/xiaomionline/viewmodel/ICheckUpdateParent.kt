/*
 * Receives update-check results: an update dialog, possibly forced, or an already-latest notice.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.VersionBean

interface ICheckUpdateParent {

    fun onAppUpdateDlg(bean: VersionBean, isForce: Boolean)

    fun onLastVersion(isShowToast: Boolean = false)

}
