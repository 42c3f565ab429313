package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.getStringById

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
