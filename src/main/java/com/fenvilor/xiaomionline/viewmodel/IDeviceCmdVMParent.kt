/*
 * Lets a holder receive the latest device command state bean.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.CmdStateBean

interface IDeviceCmdVMParent {

    fun updateCmdStateBean(bean: CmdStateBean)

}
