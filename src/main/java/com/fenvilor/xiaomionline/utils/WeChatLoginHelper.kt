/*
 * Wraps WeChat OpenSDK login. init creates and registers the API object and must run first, then
 * login sends an authorization request for the user-info scope.
 */
package com.fenvilor.xiaomionline.utils

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.fenvilor.xiaomionline.showGlobalToast

object WeChatLoginHelper {
    private const val WX_APP_ID = "YOUR_WX_APP_ID"

    var api: IWXAPI? = null

    fun init(context: Context): Boolean {
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true)
        // Returns false when registration fails, but api stays assigned either way.
        return api?.registerApp(WX_APP_ID) ?: false
    }

    fun login() {
        if (api == null) {
            showGlobalToast("微信API未初始化")
            return
        }
        if (api?.isWXAppInstalled == false) {
            showGlobalToast("请先安装微信")
            return
        }
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // Sets the OAuth state field to the current time in milliseconds.
            state = System.currentTimeMillis().toString()
        }
        api?.sendReq(req)
    }
}
