@file:JvmName("BaseRepoKt")

package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.BaseResp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Cold flow: block runs only on collection, once per collector.
 */
fun toFlow(block: suspend () -> BaseResp): Flow<BaseResp> = flow {
    emit(block())
}
