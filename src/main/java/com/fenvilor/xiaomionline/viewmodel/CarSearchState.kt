package com.fenvilor.xiaomionline.viewmodel

//设备搜索
data class CarSearchState(
    val searchValue: String = ""
) : UiState
