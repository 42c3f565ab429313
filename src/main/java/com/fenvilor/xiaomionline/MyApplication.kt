package com.fenvilor.xiaomionline

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.utils.WeChatLoginHelper
import com.zj.wanandroid.data.store.DataStoreUtils
import dagger.hilt.android.HiltAndroidApp
import top.briretia.weui.core.utils.LogUtils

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

/**
 * Reads MyApplication.application, so calling this before Application.onCreate throws
 * UninitializedPropertyAccessException.
 */
fun getStringById(@StringRes resId: Int): String {
    return MyApplication.application.getString(resId)
}

/**
 * 根据资源ID显示Toast
 * @param resId 资源ID
 * @param duration Toast显示的时长，默认值为 [Toast.LENGTH_SHORT]，可选值参见 [Toast]
 */
fun showGlobalToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT){
    showGlobalToast(getStringById(resId),duration)
}

/**
 * 根据文本显示Toast
 * @param text 显示的文本内容
 * @param duration Toast显示的时长，默认值为 [Toast.LENGTH_SHORT]，可选值参见 [Toast]
 */
fun showGlobalToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    // Uses the application context, so no Activity is needed to show the toast.
    Toast.makeText(MyApplication.application, text, duration).show()
}


@Composable
fun HomeTabExitApp(curRoute: String){
    // home页面程序退出, 只有当前页面是home的tab页面, 才会走这边逻辑
    RouteUtils.updateCurPageRoute(curRoute)
    // Again when the tab comes back from another activity (the scanner), whose pages reset the route.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { RouteUtils.updateCurPageRoute(curRoute) }
    val context = LocalContext.current
    // On a home tab, back finishes the Activity instead of navigating back.
    BackHandler {
        LogUtils.d("exit app......")
        (context as Activity).finish()
    }
}
