/*
 * Declares the Retrofit endpoints for account checks, verification codes, login, registration,
 * WeChat quick login, password reset and account deletion. Each method is a suspend POST with
 * form-url-encoded fields and returns either a DataResp wrapping a bean or a bare BaseResp.
 */
package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.bean.MemberCheckBean
import com.fenvilor.xiaomionline.data.bean.VerifyCodeBean
import com.fenvilor.xiaomionline.data.bean.WXOpenIdBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Default arguments shape the requests. wxGetUserInfo sends type=2 unless the caller passes
 * another value. The phone and verifyCode arguments of quickLogin default to null, and Retrofit
 * leaves null fields out of the form body, so one endpoint serves calls with or without them.
 * login posts "username", while the other methods post "account".
 */
interface AccountService {

    /**
     * 账户校验
     */
    @FormUrlEncoded
    @POST("member/check")
    suspend fun check(@Field("account") account: String): DataResp<MemberCheckBean>

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("member/sendVerifyCode")
    suspend fun sendVerifyCode(
        @Field("account") account: String,
        @Field("verifyCodeType") verifyCodeType: Int
    ): DataResp<VerifyCodeBean>

    /**
     * 注销账户
     */
    @FormUrlEncoded
    @POST("member/delete")
    suspend fun delete(
        @Field("password") password: String,
        @Field("verifyCode") verifyCode: String
    ): BaseResp

    /**
     * 账户登录
     */
    @FormUrlEncoded
    @POST("auth/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String,
    ): DataResp<MemberBean>

    /**
     * 账户注册
     */
    @FormUrlEncoded
    @POST("auth/register")
    suspend fun register(
        @Field("account") account: String,
        @Field("password") password: String,
        @Field("verifyCode") verifyCode: String,
    ): DataResp<MemberBean>

    /**
     * 微信获取用户信息
     */
    @FormUrlEncoded
    @POST("auth/wx/getUserInfo")
    suspend fun wxGetUserInfo(
        @Field("code") code: String,
        @Field("type") type: Int = 2,
    ): DataResp<WXOpenIdBean>

    /**
     * 快捷登录（微信授权）
     */
    @FormUrlEncoded
    @POST("auth/quickLogin")
    suspend fun quickLogin(
        @Field("openId") openId: String,
        @Field("type") type: Int,
        @Field("phone") phone: String? = null,
        @Field("verifyCode") verifyCode: String? = null,
    ): DataResp<MemberBean>

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("member/resetPassword")
    suspend fun resetPassword(
        @Field("account") account: String,
        @Field("password") password: String,
        @Field("verifyCode") verifyCode: String,
    ): BaseResp
}
