/*
 * Forwards paged stop and journey reports for a device over a time range to apiService from
 * BaseRepo. The class implements StatisticalReportService and adds no checks or state.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.StayBean
import com.fenvilor.xiaomionline.data.bean.TravelBean
import com.fenvilor.xiaomionline.data.retrofit.StatisticalReportService

import javax.inject.Inject

class StatisticalReportRepoImpl @Inject constructor() : BaseRepo<StatisticalReportService>(
    StatisticalReportService::class.java), StatisticalReportService {
    /**
     * Like getJourney, it forwards imei, the time range and paging unchanged, with no check that
     * startTime comes before endTime. Rows may be null.
     */
    override suspend fun getStop(
        imei: String,
        startTime: Int,
        endTime: Int,
        pageIndex: Int,
        pageSize: Int
    ): DataRowsResp<StayBean?> = apiService.getStop(imei,startTime,endTime,pageIndex,pageSize)

    override suspend fun getJourney(
        imei: String,
        startTime: Int,
        endTime: Int,
        pageIndex: Int,
        pageSize: Int
    ): DataRowsResp<TravelBean?> = apiService.getJourney(imei,startTime,endTime,pageIndex,pageSize)
}
