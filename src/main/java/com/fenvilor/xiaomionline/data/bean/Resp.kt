/*
 * Shared response codes that callers compare against server results.
 */
package com.fenvilor.xiaomionline.data.bean

const val RESP_CODE_SUCCESS = 0           // 业务处理成功（响应码）
const val RESP_CODE_TOKEN_EXPIRE = 401    // Token过期（逻辑处理相关）
const val RESP_CODE_ACCOUNT_NO_EXIST = 1010 // 账户不存在
