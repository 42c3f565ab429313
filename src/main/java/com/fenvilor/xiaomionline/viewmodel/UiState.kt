package com.fenvilor.xiaomionline.viewmodel

/**不同屏幕state数据类的公共接口，作为VM基类的state类型使用*/
interface UiState
