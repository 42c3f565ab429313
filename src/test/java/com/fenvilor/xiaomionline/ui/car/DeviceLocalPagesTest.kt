/*
 * Checks three hub pages by reading them only. Each test signs in, opens one entry through
 * `openFromHub` and asserts the fixed texts the stub data puts on that page. On the flow card the
 * test also follows two sub-pages, the SMS detail and the usage record, checking what each one
 * shows.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import com.fenvilor.xiaomionline.R
import org.junit.Test

/** The hub's pages that show what the app holds itself: flow card (J34), message settings (J35), self-check (J36). */
class DeviceLocalPagesTest : DeviceHubTest() {

    /**
     * Asserts that each text exists, in the given order. `forEach` stops at the first missing
     * text, and the failure names that text.
     */
    private fun showsAll(vararg texts: String) = texts.forEach { node(it).assertExists() }

    @Test
    fun theFlowCardShowsItsFlowAndSmsAndItsUsageRecord() {
        signIn()
        openFromHub(R.string.flow_card)
        showsAll("套餐：移动360M/年_包年", "ICCID: 89860000000000000001", "260MB", "100MB", "360MB")
        click(text(R.string.sms_detail))
        showsAll("90条", "30条", "120条")
        click(text(R.string.used_record))
        showsAll("本月已使用60MB，剩余260MB", "170KB", "10KB")
    }

    @Test
    fun theMessageSettingsShowTheNoticeSwitchAndEachAlarmsWays() {
        signIn()
        openFromHub(R.string.message_setting)
        showsAll(text(R.string.allow_notice), "超速报警", "拆除报警", "出围栏报警", "震动报警", "低电量报警")
        // Five alarm types are listed above, and the SMS way's label must appear exactly five
        // times, once per type.
        rule.onAllNodesWithText(text(R.string.sms_alarm)).assertCountEquals(5)
    }

    @Test
    fun theSelfCheckShowsItsChecksConfigAndBasicInfo() {
        signIn()
        openFromHub(R.string.self_check)
        showsAll("开机状态", "设备网络", "电池电量", "定位卫星", text(R.string.config_param), text(R.string.basic_info), "M40A")
    }
}
