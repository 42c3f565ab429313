/*
 * Tests a tracker's fence pages opened from its hub, using DeviceHubTest's signIn, openFromHub and
 * imei. Each step on the page is checked against the server by reading FenceRepoImpl's list for
 * the same imei, so a change counts only once the backend holds it. Fences are either saved
 * directly on the server before the page opens or created through the add page.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.FenceBean
import com.fenvilor.xiaomionline.data.bean.LatLngBean
import com.fenvilor.xiaomionline.data.repository.FenceRepoImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A tracker's fences from its hub: the list's switches (J29), add, rename and delete (J30), the centre search (J31). */
class DeviceFenceTest : DeviceHubTest() {
    /**
     * Each call runs the request afresh, so waitUntil keeps polling the server.
     */
    private fun serverFences() = runBlocking { FenceRepoImpl().getList(imei).data }

    @Test
    fun theSwitchTurnsAFenceOffAndOnAtTheServer() {
        signIn()
        // The fence is saved with a single point as its shape and no status set. The first tap is
        // expected to turn its status to 0.
        runBlocking { FenceRepoImpl().save(FenceBean(_imei = imei, _fenceName = "Home", _shapeData = listOf(LatLngBean(22.56, 114.07)))) }
        openFromHub(R.string.regional_fence)
        // The switch is the clickable node that has the row holding Home among its ancestors.
        val switch = rule.onNode(hasClickAction() and hasAnyAncestor(hasText("Home")))
        waitFor("Home")
        loaded() // a tap while a request runs is dropped
        switch.performClick()
        // The server's status goes to 0 after the first tap and back to 1 after the second.
        waitUntil { serverFences()[0].status == 0 }
        loaded()
        switch.performClick()
        waitUntil { serverFences()[0].status == 1 }
    }

    @Test
    fun aFenceIsAddedWithAName_renamed_andDeleted() {
        signIn()
        openFromHub(R.string.regional_fence)
        click(text(R.string.add))
        click(text(R.string.save))
        // Saving without a name is refused with a toast.
        waitToast(text(R.string.please_input_fence_name))

        click(text(R.string.input_fence_name))
        type("Home")
        click(text(R.string.confirm))
        click("500米")
        // Picking the 500米 option makes the list show 半径:500米 and gives the server a shapeScope of
        // 500.
        click(text(R.string.save))
        waitFor("半径:500米")
        assertEquals(listOf("Home" to 500), serverFences().map { it.fenceName to it.shapeScope })

        click("Home")
        waitFor(text(R.string.delete))
        rule.onAllNodesWithText("Home").onLast().performClick() // the name under the title
        type("Office")
        click(text(R.string.confirm))
        click(text(R.string.save))
        waitFor("半径:500米") // back on the list
        waitFor("Office")
        assertEquals(listOf("Office"), serverFences().map { it.fenceName })

        click("Office")
        click(text(R.string.delete))
        click(text(R.string.confirm_delete))
        // After the last fence is deleted, the list shows its empty text and the server holds
        // none.
        waitFor(text(R.string.no_data_add_fence))
        assertTrue(serverFences().isEmpty())
    }

    @Test
    fun aPlaceFoundInTheDevicesCityBecomesTheFenceCentre() {
        signIn()
        openFromHub(R.string.regional_fence)
        click(text(R.string.add))
        waitFor("深圳市福田区华强北路华强北") // the centre starts at the device
        click(text(R.string.custom_fence_center_location))
        waitFor("请输入位置（城市内搜索）")
        val search = rule.onNode(hasSetTextAction())
        search.performTextInput("世界之窗")
        waitFor("深南大道", substring = true)
        search.performTextReplacement("外滩") // a place, but in another city: the list empties
        waitFor(text(R.string.no_data))
        search.performTextReplacement("世界之窗")
        waitFor("深南大道", substring = true)
        // Tapping a result sets the fence centre, and the add page then shows that place's full
        // address.
        click("深南大道", substring = true)

        waitFor("深圳市南山区深南大道9037号世界之窗")
        click(text(R.string.input_fence_name))
        type("Park")
        click(text(R.string.confirm))
        click(text(R.string.save))
        waitFor("地址:深圳市南山区深南大道9037号世界之窗")
        val centre = serverFences()[0].shapeData[0]
        // The stored centre is checked within 0.01 degrees, which is about 1.1 km of latitude.
        assertEquals(22.5363, centre.lat, 0.01)
        assertEquals(113.9735, centre.lon, 0.01)
    }
}
