/*
 * Serves device calls through an injectable repository. It implements DeviceService itself, so it
 * can be used wherever that interface is expected. Every method forwards its arguments unchanged
 * to apiService from BaseRepo and returns the response as is. Nothing here adds state, retries or
 * error handling, so failures from apiService reach the caller directly.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.retrofit.DeviceService

import javax.inject.Inject

class DeviceRepoImpl @Inject constructor() : BaseRepo<DeviceService>(DeviceService::class.java),
    DeviceService {
    override suspend fun bind(imei: String): BaseResp = apiService.bind(imei)

    /**
     * The verification code is not checked here, so the unbind call is still made when the code is
     * empty.
     */
    override suspend fun unbind(imei: String, verifyCode: String): BaseResp = apiService.unbind(imei, verifyCode)

    override suspend fun getDeviceList(): DataResp<List<DeviceBean>> = apiService.getDeviceList()

    override suspend fun getDeviceInfo(imei: String): DataResp<DeviceBean> =
        apiService.getDeviceInfo(imei)

    override suspend fun updateName(imei: String, name: String): BaseResp =
        apiService.updateName(imei, name)

    override suspend fun updatePic(imei: String, devicePic: String): BaseResp =
        apiService.updatePic(imei, devicePic)

    override suspend fun getListScenarioType(): DataResp<List<KeyValBean>> =
        apiService.getListScenarioType()

    override suspend fun updateScenario(imei: String, scenario: Int): BaseResp =
        apiService.updateScenario(imei, scenario)
}
