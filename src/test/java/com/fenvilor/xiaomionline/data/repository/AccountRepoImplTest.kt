package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.bean.RESP_CODE_ACCOUNT_NO_EXIST
import com.fenvilor.xiaomionline.data.bean.RESP_CODE_SUCCESS
import com.fenvilor.xiaomionline.data.bean.RESP_CODE_TOKEN_EXPIRE
import com.fenvilor.xiaomionline.utils.AppUserUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J13/J16/J40: the account calls over Retrofit and MyInterceptor against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AccountRepoImplTest {
    /**
     * Init blocks and property initializers run in declaration order, so the backend exists before
     * repo is created below.
     */
    init {
        TestBackend.server
    }

    /**
     * JUnit creates a new instance per test, so each test gets its own repo.
     */
    private val repo = AccountRepoImpl()

    @After
    fun forgetUser() = AppUserUtil.onUserDelete()

    @Test
    fun registerLoginThenMemberInfoWithTheStoredToken() = runBlocking<Unit> {
        assertTrue(TestBackend.register("13800000001", "secret1"))
        val login = repo.login("13800000001", "secret1").first()
        // Stores the login; the member-info call below depends on the token saved here.
        AppUserUtil.onLogin(login.data)

        val info = MeRepoImpl().getMemberInfo()
        assertEquals(RESP_CODE_SUCCESS, info.code)
        // The account comes back as registered.
        assertEquals("13800000001", info.data.account)
    }

    @Test
    fun wrongPasswordGivesNoMember() = runBlocking<Unit> {
        TestBackend.register("13800000002", "secret1")
        val login = repo.login("13800000002", "secret2").first()
        // A failed login is not a success and carries no data.
        assertFalse(login.isSuccess())
        assertNull(login.dataOrNull())
    }

    @Test
    fun unknownAccountAnswers1010() = runBlocking<Unit> {
        // An unregistered number answers with the account-missing code.
        assertEquals(RESP_CODE_ACCOUNT_NO_EXIST, repo.login("13800000099", "secret1").first().code)
    }

    @Test
    fun unknownTokenAnswers401InsideHttp200() = runBlocking<Unit> {
        // A token the backend never issued; the answer carries RESP_CODE_TOKEN_EXPIRE as its code.
        AppUserUtil.onLogin(MemberBean(accessToken = "expired-token"))
        assertEquals(RESP_CODE_TOKEN_EXPIRE, MeRepoImpl().getMemberInfo().code)
    }
}
