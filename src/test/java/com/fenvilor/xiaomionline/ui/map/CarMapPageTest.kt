/*
 * Tests the map tab with and without location permission, using Robolectric's shadows of the
 * application and the activity. The first test grants both permissions up front and signs in an
 * account holding three IMEIs. It switches devices through the device-count popup. It then unbinds
 * one device through the repositories and checks that a refresh shows the smaller count. The
 * second test lets the app ask and refuses through the activity's result callback. It follows the
 * settings link, then grants and resumes, expecting location updates to be requested.
 */
package com.fenvilor.xiaomionline.ui.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.data.repository.TestBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The map tab (J38) and its GPS permission (J11). */
class CarMapPageTest : PageTest() {

    /**
     * A getter, so each use takes the application's shadow anew.
     */
    private val app get() = shadowOf(MyApplication.application)
    /**
     * The order is checked: the request assertion compares this array, as a list, with what the
     * app asked for, coarse then fine.
     */
    private val gps = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun showsTheAccountsActivatedDevicesAndMovesToTheOnePicked() {
        app.grantPermissions(*gps)
        signIn("13700000038", "868120300000011", "868120300000029", "868120300000037")
        start()
        click(text(R.string.home_menu_map))
        waitFor("86%")

        // Three IMEIs are bound, but the popup's label reads 2: only the devices the map counts
        // appear there.
        click(text(R.string.how_many_device, 2))
        // `hasClickAction` picks the popup's row for this IMEI rather than any other text that
        // shows it.
        rule.onNode(hasText("868120300000029") and hasClickAction()).performClick()
        waitFor("12%")
        waitGone("86%")

        // the device on the second page is unbound elsewhere; the map's refresh shows the one left
        runBlocking {
            // Unbinding needs a verification code. `sendVerifyCode` with type 2 makes the stub
            // backend issue one, and `sentCode` reads it back; `!!` fails the test if none was
            // sent.
            AccountRepoImpl().sendVerifyCode("13700000038", 2).first()
            DeviceRepoImpl().unbind("868120300000029", TestBackend.server.sentCode("13700000038", 2)!!)
        }
        clickIcon(text(R.string.how_many_device, 2), 1, below = true) // under the map type: refresh
        waitFor(text(R.string.how_many_device, 1))
        waitFor("86%")
    }

    @Test
    fun locationIsAskedForAndARefusalLeadsToTheSettingsWhereItIsGranted() {
        signIn("13700000011", "868120300000011")
        val scenario = start()
        click(text(R.string.home_menu_map))
        node(text(R.string.gps_permission_ask_tip)).assertExists()
        click(text(R.string.confirm))

        scenario.onActivity { activity ->
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(gps.toList(), asked.requestedPermissions.toList())
            // Denies both permissions by calling the activity's callback directly, with one denied
            // result per requested permission.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        }
        click(text(R.string.goto_set))
        // `nextStartedActivity` also takes the intent off the queue, so later checks start from an
        // empty queue.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.nextStartedActivity.action)

        // granted in the settings, then back to the app
        app.grantPermissions(*gps)
        // Moving to STARTED pauses the resumed activity, and moving back to RESUMED resumes it, as
        // a return from the settings would.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        val locations = shadowOf(MyApplication.application.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // the effects the resume starts run on the main looper
        waitUntil("location updates asked for") { locations.locationUpdateListeners.isNotEmpty() }
    }
}
