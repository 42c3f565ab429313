package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.retrofit.AlarmService

import javax.inject.Inject

/**
 * Also implements AlarmService by forwarding each call to the Retrofit proxy, so it can be passed
 * wherever an AlarmService is expected.
 */
class AlarmRepoImpl @Inject constructor()
    : BaseRepo<AlarmService>(AlarmService::class.java), AlarmService {

    /**
     *获取告警类型列表
     * @return DataResp<List<KeyValBean>>
     */
    override suspend fun getListType(): DataResp<List<KeyValBean>> =
        apiService.getListType()

    /**
     *获取一段时间内的告警列表
     * @param imei String
     * @param types String
     * @param startTime Int
     * @param endTime Int
     * @param pageIndex Int
     * @param pageSize Int
     * @return DataRowsResp<AlarmBean>
     */
    override suspend fun getAlarmList(
        imei: String, types: String, startTime: Int, endTime: Int, pageIndex: Int, pageSize: Int
    ): DataRowsResp<AlarmBean> = apiService.getAlarmList(imei, types, startTime, endTime, pageIndex, pageSize)
}
