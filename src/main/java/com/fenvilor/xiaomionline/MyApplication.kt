package com.fenvilor.xiaomionline

import android.app.Application
import com.fenvilor.xiaomionline.utils.WeChatLoginHelper
import com.zj.wanandroid.data.store.DataStoreUtils
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MyApplication : Hilt_MyApplication() {
    companion object {
      lateinit var application : Application
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the init calls, so code they run can already read application.
        application = this
        DataStoreUtils.init(this)
        WeChatLoginHelper.init(this)
    }
}
