package com.fenvilor.xiaomionline.viewmodel

//车位定位界面数据类存储相关数据
data class CarDetailLocState(
	val refreshRotateState: Float = 0f,		//刷新按钮旋转状态
	val remainingTime: Int = 15,			//剩余时间，刷新时设置为0
	val centerTag: Int = 0,					//地图中心移至 0:设备，1:自己
	val isMapLoaded: Boolean = false		//地图是否完成加载
) : UiState
