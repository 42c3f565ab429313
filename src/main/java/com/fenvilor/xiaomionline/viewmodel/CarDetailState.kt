package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.CmdStateBean

//车详情界面数据类存储相关数据
data class CarDetailState(
	val cmdStateBean: CmdStateBean = CmdStateBean(),	//设备指令执行结果
	val isMapLoaded: Boolean = false					//地图是否完成加载
) : UiState
