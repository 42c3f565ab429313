/*
 * Receives WeChat SDK callbacks in an activity. onCreate hands the launching intent to the shared
 * API from WeChatLoginHelper, which then calls onResp. A successful authorization response yields
 * a code, which is posted on EventBus for the login flow before the activity finishes; any
 * non-success error code finishes it at once.
 */
package com.fenvilor.xiaomionline.wxapi

import android.app.Activity
import android.os.Bundle

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.fenvilor.xiaomionline.utils.ComEventBus
import com.fenvilor.xiaomionline.utils.EventBus
import com.fenvilor.xiaomionline.utils.WeChatLoginHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import top.briretia.weui.core.utils.LogUtils

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When api is null nothing is handled, so neither callback runs.
        WeChatLoginHelper.api?.handleIntent(
            intent, this
        )
    }

    override fun onReq(baseReq: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // Only a SendAuth response carries a code; for other response types the cast gives
                // null and nothing is posted.
                val authResp: SendAuth.Resp? = resp as? SendAuth.Resp
                authResp?.code?.let { fetchAccessToken(it) }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> finish()
            BaseResp.ErrCode.ERR_AUTH_DENIED -> finish()
            else -> finish()
        }
    }

    private fun fetchAccessToken(code: String) {
        LogUtils.d("WX fetchAccessToken code received")

        // Hand the auth code to the login flow, then close this activity
        CoroutineScope(Dispatchers.IO).launch {
            // finish follows the post in the same IO coroutine, so the activity closes only after
            // the code has been handed off.
            ComEventBus.PostData(EventBus.POST_DATA_WX_LOGIN, code).let { EventBus.post(it) }
            finish()
        }
    }
}
