/*
 * Signs in a new account through TestBackend, then asks AlarmRepoImpl for pages of one tracker's
 * alarms over the time range 0 to Int.MAX_VALUE, with 3 alarms per page. The @After hook clears
 * the stored user so the next test starts signed out.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.utils.AppUserUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J32: the alarm list pages by pageIndex from 1 and pageSize, with the total of all pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AlarmRepoImplTest {

    @After
    fun forgetUser() = AppUserUtil.onUserDelete()

    @Test
    fun pagePastTheTotalIsEmptyAndKeepsTheTotal() = runBlocking<Unit> {
        TestBackend.signIn("13800000011")
        val repo = AlarmRepoImpl()
        // the data file's first tracker has 4 alarms
        val last = repo.getAlarmList("868120300000011", "", 0, Int.MAX_VALUE, 2, 3).data
        // Page 2 with size 3 starts after 3 alarms, so it holds 4 - 3 = 1.
        assertEquals(4, last.total)
        assertEquals(1, last.list.size)

        // Page 3 would start after 6 alarms, which is past the 4 there are. Its list is empty, but
        // total still reports every alarm.
        val past = repo.getAlarmList("868120300000011", "", 0, Int.MAX_VALUE, 3, 3).data
        assertEquals(4, past.total)
        assertTrue(past.list.isEmpty())
    }
}
