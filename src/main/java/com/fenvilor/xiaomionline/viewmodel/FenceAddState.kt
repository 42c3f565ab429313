package com.fenvilor.xiaomionline.viewmodel

import com.baidu.mapapi.model.LatLng
import com.fenvilor.xiaomionline.data.bean.FenceBean

/**
 * 功能描述：添加围栏
 **/
data class FenceAddState(
    val bean: FenceBean = FenceBean(),
    val modifyFenceNameDlgVisible: Boolean = false,
    val centerTag: Int = 0,
    val centerLatLng: LatLng = LatLng(0.0, 0.0)
) : UiState
