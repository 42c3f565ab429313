package com.fenvilor.xiaomionline.viewmodel

//设备添加相关参数封装类
data class CarAddState(
	val addDlgVisible: Boolean = false,
	val deviceImei: String = ""
) : UiState
