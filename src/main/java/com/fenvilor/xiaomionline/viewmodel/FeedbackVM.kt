/*
 * Backs the feedback form: it loads the list of feedback types when created, stores the chosen
 * type tag, the problem description and the contact phone in state, and submits them. Each setter
 * writes its field and then recomputes confirmBtnEnable from all three fields. Network calls go
 * through reqTask with a flow built by toFlow; the success block either stores the type list or
 * shows a toast.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.KeyValBean

import com.fenvilor.xiaomionline.data.repository.FeedbackRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.getStringById

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * 功能描述：意见反馈VM
 **/
@HiltViewModel
class FeedbackVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repoImpl: FeedbackRepoImpl
) : PageVM<FeedbackState>(FeedbackState()) {

    init {
        // The type list is requested once per view model instance, as soon as it is constructed.
        getTypeList()
    }

    private fun getTypeList() {
        reqTask(successBlock = {
            val resp = it as DataResp<List<KeyValBean>>
            setState { copy(typeList = resp.data) }
        }, taskFlows = *arrayOf(toFlow { repoImpl.getListType() }))
    }

    fun onSubmit() {
        reqTask(successBlock = {
            showToast(R.string.submit_success)
        }, taskFlows = *arrayOf(toFlow {
            // Sends the values held in currentState; nothing here re-checks them, so it relies on
            // the confirm button flag.
            repoImpl.save(
                currentState.selTypeTag,
                currentState.problemDescribeText,
                currentState.contactPhone
            ) }))
    }

    fun updateSelTypeTag(selTypeTag: String) {
        setState { copy(selTypeTag = selTypeTag) }
        updateConfirmBtnEnable()
    }

    fun updateProblemDescribeText(problemDescribeText: String) {
        var text = problemDescribeText
        // Only the first 300 characters are kept, so a 350-character input is stored as characters
        // 0 to 299.
        if (text.length > 300) {
            text = text.substring(0, 300)
        }
        setState { copy(problemDescribeText = text) }
        updateConfirmBtnEnable()
    }

    fun updateContactPhone(contactPhone: String) {
        setState { copy(contactPhone = contactPhone) }
        updateConfirmBtnEnable()
    }

    /**
     * 更新确定按钮可用状态
     */
    private fun updateConfirmBtnEnable() {
        // Only whether each field is empty is checked, so a tag of "1", a description of "x" and a
        // phone of " " enable the button, while an empty phone does not.
        val enable = currentState.selTypeTag.isNotEmpty()
                && currentState.problemDescribeText.isNotEmpty()
                && currentState.contactPhone.isNotEmpty()
        setState { copy(confirmBtnEnable = enable) }
    }

}

/**
 * 功能描述：反馈类型
 **/
internal val FEEDBACK_TYPE_LIST = listOf(
    KeyValBean("1", getStringById(R.string.device_problem)),
    KeyValBean("2", getStringById(R.string.app_problem)),
    KeyValBean("3", getStringById(R.string.function_suggestion)),
    KeyValBean("4", getStringById(R.string.account_problem)),
    KeyValBean("5", getStringById(R.string.product_service)),
    KeyValBean("6", getStringById(R.string.other_problem))
)
