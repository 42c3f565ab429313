/*
 * Checks the installed app version against the server's version info and asks the host PageVM to
 * show an update dialog or a latest-version notice. The request runs through the host's reqTask.
 * Results reach the host only when it implements ICheckUpdateParent, and request failures are
 * ignored.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.VersionBean
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.getPackageInfo

class CheckUpdateVM(
    private val pageVM: PageVM<out UiState>,
    private val repoImpl: MeRepoImpl
) {

    /**
     * The check on creation uses the default isShowToast of false.
     */
    init { onCheckUpdate() }
    fun onCheckUpdate(isShowToast: Boolean = false) {
        pageVM.reqTask(null, successBlock = {
            val data = (it as DataResp<VersionBean>).data
            if(pageVM is ICheckUpdateParent) {
                val curVerCode = getPackageInfo().versionCode
                // For example, with installed code 5, minVersion 6 and version 8, the update is
                // forced. With installed code 7, the update's own isForce() decides whether it is
                // forced. With code 8 or higher, onLastVersion is called.
                if(curVerCode < data.minVersion) {
                    pageVM.onAppUpdateDlg(bean = data, isForce = true)
                }else if(curVerCode < data.version) {
                    pageVM.onAppUpdateDlg(bean = data, isForce = data.isForce())

                }else {
                    pageVM.onLastVersion(isShowToast)
                }
            }
        },
            { _, _ -> },
            taskFlows = *arrayOf(toFlow { repoImpl.getVersionUpdate() })
        )
    }
}
