/*
 * Checks that resources resolve through the app's R. It covers a formatted string, a string read
 * through the weui theme's R, a phone-number rule whose pattern comes from resources, and two
 * checkbox bitmaps. The bitmaps must differ at their centers.
 */
package com.fenvilor.xiaomionline

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fenvilor.xiaomionline.utils.BizUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * On the JVM, AndroidJUnit4 runs this under Robolectric.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = MyApplication::class)
class ResourcesTest {
    @Test
    fun stringsAndDrawablesResolveByTheIdsOfRJava() {
        val ctx: Context = ApplicationProvider.getApplicationContext()
        // Shows that the @Config application class is the one in use.
        assertTrue(ctx is MyApplication)
        // The format argument 3 fills the string's placeholder.
        assertEquals("共3台设备", ctx.getString(R.string.how_many_device, 3))
        // the weui theme R shares the app's table
        assertEquals(ctx.getString(R.string.app_name), ctx.getString(top.briretia.weui.core.ui.theme.R.string.app_name))
        // the phone rule reads its pattern from regex_china_phone
        assertTrue(BizUtils.isValidAccount("13800138000") && !BizUtils.isValidAccount("12800138000"))
        val checked = ctx.getDrawable(R.drawable.ic_cbx1_sel) as BitmapDrawable
        val unchecked = ctx.getDrawable(R.drawable.ic_cbx1) as BitmapDrawable
        // Intrinsic width in pixels at the test's screen density.
        assertEquals(20, checked.intrinsicWidth)
        // The pixel at (10, 10), the center of a 20-pixel image, differs, so the two ids load
        // different images.
        assertTrue(checked.bitmap.getPixel(10, 10) != unchecked.bitmap.getPixel(10, 10))
    }
}
