/*
 * Serves track queries as an injectable repository that implements CarTrackService itself and
 * forwards getTrack, nullable locType included, unchanged to apiService, which BaseRepo provides
 * for the service class given to its constructor.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.TrackBean
import com.fenvilor.xiaomionline.data.retrofit.CarTrackService

import javax.inject.Inject

class CarTrackRepoImpl @Inject constructor() : BaseRepo<CarTrackService>(CarTrackService::class.java),
    CarTrackService {
    override suspend fun getTrack(
        imei: String,
        startTime: Int,
        endTime: Int,
        locType: String?
    ): DataResp<List<TrackBean>> = apiService.getTrack(imei, startTime, endTime, locType)
}
