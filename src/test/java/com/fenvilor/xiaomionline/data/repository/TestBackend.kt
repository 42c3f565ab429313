/*
 * Keeps one backend server for the tests. When the object is first initialised, it writes the
 * server's base URL into the api.base.url system property, so the first access to server must come
 * before any repository call. register asks AccountRepoImpl for an SMS code, reads that code back
 * from the server and registers with it. signIn adds a login and passes the returned member to
 * AppUserUtil.onLogin.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.utils.AppUserUtil
import kotlinx.coroutines.flow.first
import stubs.backend.BackendServer

/**
 * The stand-in backend on a free port of 127.0.0.1, started once per class loader and restarted empty by [restart]; RetrofitManger reads
 * api.base.url when it is first used, so tests touch [server] before any repository call.
 */
object TestBackend {
    var server: BackendServer = BackendServer.start().also { System.setProperty("api.base.url", it.baseUrl) }
        private set

    /** A backend that knows nothing yet, on the same address (the app keeps its base URL). */
    fun restart() {
        // The port is read before stop so that the new server binds the same one. The property and
        // the URL the app already holds then still reach a running server.
        val port = java.net.URI(server.baseUrl).port
        server.stop()
        server = BackendServer.start(port)
    }

    /** Registers [phone] through AccountRepoImpl with the code the SMS gateway delivered. */
    suspend fun register(phone: String, password: String): Boolean {
        val backend = server
        val repo = AccountRepoImpl()
        // first() waits for the request's first emission, so the server has recorded the code
        // before sentCode reads it with the same type 0.
        repo.sendVerifyCode(phone, 0).first()
        return repo.register(phone, password, backend.sentCode(phone, 0)!!).first().isSuccess()
    }

    /** Registers and logs in [phone]; the member is stored as the app stores it on login. */
    suspend fun signIn(phone: String) {
        // The registration result is not checked. The login that follows succeeds only if the
        // phone's password is secret1.
        register(phone, "secret1")
        AppUserUtil.onLogin(AccountRepoImpl().login(phone, "secret1").first().data)
    }
}
