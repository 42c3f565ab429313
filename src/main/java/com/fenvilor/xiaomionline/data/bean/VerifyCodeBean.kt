package com.fenvilor.xiaomionline.data.bean

/**
 * The data of member/sendVerifyCode; the app reads no field of it, only that the call succeeded.
 */
class VerifyCodeBean
