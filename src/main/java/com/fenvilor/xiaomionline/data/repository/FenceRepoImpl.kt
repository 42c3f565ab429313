/*
 * Forwards geofence listing, saving, updating, enabling, disabling and deleting to apiService from
 * BaseRepo. The class implements FenceService and adds no checks, caching or state.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.FenceBean
import com.fenvilor.xiaomionline.data.retrofit.FenceService

import javax.inject.Inject

class FenceRepoImpl @Inject constructor() : BaseRepo<FenceService>(FenceService::class.java),
    FenceService {
    override suspend fun getList(imei: String): DataResp<List<FenceBean>> = apiService.getList(imei)

    /**
     * save and update send the whole FenceBean, while disable, enable and delete need only its id.
     * No method here changes the bean.
     */
    override suspend fun save(req: FenceBean): BaseResp = apiService.save(req)

    override suspend fun update(req: FenceBean): BaseResp = apiService.update(req)

    override suspend fun disable(id: Long): BaseResp = apiService.disable(id)

    override suspend fun enable(id: Long): BaseResp = apiService.enable(id)

    override suspend fun delete(id: Long): BaseResp = apiService.delete(id)
}
