package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.getStringById

/**
 * 功能描述：反馈类型
 **/
internal val FEEDBACK_TYPE_LIST = listOf(
    KeyValBean("1", R.string.device_problem.getStringById()),
    KeyValBean("2", R.string.app_problem.getStringById()),
    KeyValBean("3", R.string.function_suggestion.getStringById()),
    KeyValBean("4", R.string.account_problem.getStringById()),
    KeyValBean("5", R.string.product_service.getStringById()),
    KeyValBean("6", R.string.other_problem.getStringById())
)
