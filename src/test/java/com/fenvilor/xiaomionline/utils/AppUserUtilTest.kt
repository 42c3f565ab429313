/*
 * Walks AppUserUtil through one user's lifecycle in its store. A delete leaves nobody logged in. A
 * login makes isLogged true and keeps the account. A logout drops only the access token and keeps
 * the account and password. A second delete resets the stored user to an empty MemberBean.
 */
package com.fenvilor.xiaomionline.utils

import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.data.bean.MemberBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J04: the logged-in user is remembered through DataStoreUtils. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AppUserUtilTest {

    @Test
    fun loginIsRememberedLogoutKeepsAccountDeleteWipesAll() {
        // The store outlives a test in this JVM: start from no user.
        AppUserUtil.onUserDelete()
        assertFalse(AppUserUtil.isLogged())

        AppUserUtil.onLogin(MemberBean(accessToken = "token-1", memberId = 7, account = "13800000000", password = "pw"))
        assertTrue(AppUserUtil.isLogged())
        assertEquals("13800000000", AppUserUtil.getUserInfo().account)

        AppUserUtil.onLogOut()
        assertFalse(AppUserUtil.isLogged())
        val afterLogout = AppUserUtil.getUserInfo()
        assertNull(afterLogout.accessToken)
        assertEquals("13800000000", afterLogout.account)
        assertEquals("pw", afterLogout.password)

        AppUserUtil.onUserDelete()
        // Comparing with a default MemberBean means that every field, not only the token, must be
        // back at its default.
        assertEquals(MemberBean(), AppUserUtil.getUserInfo())
    }
}
