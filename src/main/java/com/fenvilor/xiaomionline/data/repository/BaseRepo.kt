/*
 * Gives repositories a lazily built Retrofit service, and turns one suspend call into a Flow that
 * emits a single value.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.retrofit.RetrofitManger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class BaseRepo<T>(service: Class<T>) {
    /**
     * Built on first use, not when the repository is constructed.
     */
    protected val apiService by lazy {
        RetrofitManger.retrofit.create(service)
    }
}

fun toFlow(block: suspend () -> BaseResp): Flow<BaseResp> = flow {
    emit(block())
}
