/*
 * Holds the device command codes and forwards command history, command state and command sending
 * to apiService from BaseRepo. The class implements RemoteSetService so it can be used in its
 * place.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.ActionLogBean
import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.CmdStateBean
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.retrofit.RemoteSetService

import javax.inject.Inject

class RemoteSetRepoImpl @Inject constructor() : BaseRepo<RemoteSetService>(RemoteSetService::class.java),
    RemoteSetService {
    /**
     * Most codes are bare command prefixes, with their values described beside them. The three
     * CMD_MODE_* codes already end with their value and differ only in that last part.
     */
    companion object {
        //服务器复位 重启
        const val CMD_REBOOT = "CC_26"

        //开关机
        const val CMD_POWER = "CC_7"

        //解除拆卸报警 CC_35_0解除 CC_35_1设防
        const val CMD_DISMANTLE_ALARM = "CC_35"

        //开机获取一次位置
        const val CMD_IME_LOC = "CC_11"

        //震动报警和震动移动 CC_33_0不报警 CC_33_1震动报警 CC_33_2震动移动
        const val CMD_VIBRATE_ALARM = "CC_33"

        //超速报警 CC_32_60 超速时间 60秒 ，就是开启了超速报警
        const val CMD_OVER_SPEED_ALARM = "CC_32"

        //低电量报警 CC_37_0不报警  CC_37_1报警
        const val CMD_LOW_BATTERY_ALARM = "CC_37"

        //系统自检 CC_36_1
        const val CMD_SELF_CHECK = "CC_36"

        //正常模式 每分钟采集/上报一条信息
        const val CMD_MODE_NORMAL = "CC_20_1"

        //省电模式 30分钟一次
        const val CMD_MODE_SAVE = "CC_20_2"

        //超级省电模式 12小时一次
        const val CMD_MODE_SUPER_SAVE = "CC_20_3"
    }

    /**
     * Rows in the paged result may be null, as the element type allows, so callers must handle
     * null entries.
     */
    override suspend fun getSendList(imei: String, pageIndex: Int, pageSize: Int): DataRowsResp<ActionLogBean?> = apiService.getSendList(imei,pageIndex,pageSize)

    override suspend fun getCmdState(imei: String): DataResp<CmdStateBean> = apiService.getCmdState(imei)

    /**
     * code, data and channel go out exactly as given. Nothing here checks that code is one of the
     * constants above.
     */
    override suspend fun sendCmd(imei: String, code: String, data: String, channel: Int): BaseResp = apiService.sendCmd(imei,code,data,channel)
}
