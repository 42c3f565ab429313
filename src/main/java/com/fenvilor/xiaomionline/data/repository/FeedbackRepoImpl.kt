/*
 * Forwards feedback calls to apiService from BaseRepo: the type list, the paged history and
 * submission. The class implements FeedbackService so the repository can stand in for it, and it
 * adds no checks or state.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.FeedbackBean
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.retrofit.FeedbackService

import javax.inject.Inject

class FeedbackRepoImpl @Inject constructor() : BaseRepo<FeedbackService>(FeedbackService::class.java),
    FeedbackService {

    override suspend fun getListType(): DataResp<List<KeyValBean>> =
        apiService.getListType()

    /**
     * pageIndex and pageSize are not checked here, so zero or negative values reach apiService as
     * given.
     */
    override suspend fun getList(pageIndex: Int, pageSize: Int): DataRowsResp<FeedbackBean> =
        apiService.getList(pageIndex, pageSize)

    override suspend fun save(feedbackType: String, desc: String, contact: String): BaseResp =
        apiService.save(feedbackType, desc, contact)
}
