package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.bean.MemberCheckBean
import com.fenvilor.xiaomionline.data.bean.VerifyCodeBean
import com.fenvilor.xiaomionline.data.bean.WXOpenIdBean
import com.fenvilor.xiaomionline.data.retrofit.AccountService

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Flow-returning methods here are cold: the request runs only when the flow is collected, and
 * again for each collector. The suspend methods call the service at once.
 */
class AccountRepoImpl @Inject constructor() :
    BaseRepo<AccountService>(AccountService::class.java) {

    /**
     *
     * @param username String
     * @param password String
     * @return Flow<DataResp<MemberBean>>
     */
    fun login(username: String, password: String): Flow<DataResp<MemberBean>> = flow {
        // A failed call throws inside the flow, so the error reaches the collector, not the caller
        // of login.
        emit(apiService.login(username, password))
    }

    /**
     *
     * @param account String
     * @param password String
     * @param verifyCode String 验证码
     * @return Flow<DataResp<MemberBean>>
     */
    fun register(
        account: String,
        password: String,
        verifyCode: String
    ): Flow<DataResp<MemberBean>> = flow {
        // Arguments go to the service unchanged; empty values are not checked here.
        emit(apiService.register(account, password, verifyCode))
    }

    /**
     * @param account String
     * @param password String
     * @param verifyCode String
     * @return Flow<BaseResp>
     */
    fun resetPassword(
        account: String,
        password: String,
        verifyCode: String
    ): Flow<BaseResp> = flow {
        emit(apiService.resetPassword(account, password, verifyCode))
    }

    /**
     *
     * @param openId String
     * @param type Int 登录类型
     * @param phone String
     * @param verifyCode String 验证码
     * @return DataResp<MemberBean>
     */
    suspend fun quickLogin(
        openId: String,
        type: Int,
        phone: String? = null,
        verifyCode: String? = null
    ): DataResp<MemberBean> =
        apiService.quickLogin(openId, type, phone, verifyCode)

    /**
     *
     * @param account String
     * @return DataResp<MemberCheckBean>
     */
    suspend fun check(account: String): DataResp<MemberCheckBean> =
        apiService.check(account)

    /**
     *
     * @param account String
     * @param verifyCodeType Int
     * @return Flow<DataResp<VerifyCodeBean>>
     */
    fun sendVerifyCode(
        account: String,
        verifyCodeType: Int
    ): Flow<DataResp<VerifyCodeBean>> = flow {
        // Emits exactly one response per collection, or nothing if the call throws.
        emit(apiService.sendVerifyCode(account, verifyCodeType))
    }

    /**
     *账号注销
     * @param password String
     * @param verifyCode String 验证码
     * @return Flow<BaseResp>
     */
    fun delete(password: String, verifyCode: String): Flow<BaseResp> = flow {
        // Takes no account argument; the service receives only the password and the code.
        emit(apiService.delete(password, verifyCode))
    }

    /**
     *微信获取openid
     * @param code String
     * @return DataResp<WXOpenIdBean>
     */
    suspend fun wxGetUserInfo(code: String): DataResp<WXOpenIdBean> =
        apiService.wxGetUserInfo(code)

}
