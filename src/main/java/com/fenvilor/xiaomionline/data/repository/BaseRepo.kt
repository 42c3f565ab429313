package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.retrofit.RetrofitManger

abstract class BaseRepo<T>(service: Class<T>) {
    /**
     * Created on first use, so constructing a repository does no Retrofit work.
     */
    protected val apiService by lazy {
        RetrofitManger.retrofit.create(service)
    }
}
