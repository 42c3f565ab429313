package com.fenvilor.xiaomionline.map

import android.app.Application
import android.content.Context
import androidx.startup.Initializer

/**
 * app数据初始化
 */
class AppDataInitStartup : Initializer<Boolean> {

    /**
     * Runs as an androidx.startup initializer: it initialises the SDK first, then sets map privacy
     * compliance before initialising the map utilities.
     */
    override fun create(context: Context): Boolean {

        //sdk初始化
        SDKUtils.init(context as Application)

        MeMapUtils.setMapPrivacy(context = context, isContains = true) //地图隐私合规设置
        MeMapUtils.init(context = context) //地图工具初始化

        return true
    }

    /**
     * It declares no other initializers to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
