/*
 * Loads the feedback history into state as soon as the view model is created, and again on each
 * onGetList call. Each load turns isRefreshing on, requests page 1 with RetrofitManger.REQ_SIZE
 * items from the feedback repository, and turns refreshing off in the completion block.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.FeedbackBean

import com.fenvilor.xiaomionline.data.repository.FeedbackRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.data.retrofit.RetrofitManger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FeedbackHistoryVM @Inject constructor(
    private val repoImpl: FeedbackRepoImpl
) : PageVM<FeedbackHistoryState>(FeedbackHistoryState()) {
    /**
     * Fetching here means the list starts loading without any call from the screen.
     */
    init {
        onGetList()
    }


    fun onGetList() {
        updateIsRefreshing(true)

        // On success, the result is cast to DataRowsResp and replaces dataList rather than
        // appending to it. Refreshing ends however the request ends.
        reqTask(
            {},
            taskFlows = *arrayOf(toFlow { repoImpl.getList(1, RetrofitManger.REQ_SIZE) }),
            successBlock = {
                setState { copy(dataList = (it as DataRowsResp<FeedbackBean>).data.list) }
            },
            completeBlock = { updateIsRefreshing(false) }
        )
    }

    private fun updateIsRefreshing(isRefreshing: Boolean) = setState {
        copy(isRefreshing = isRefreshing)
    }
}
