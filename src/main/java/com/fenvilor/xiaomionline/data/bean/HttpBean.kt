/*
 * Turns raw bean fields into display values: icon resource ids, localized labels, color pairs,
 * formatted times and map coordinates. Each extension is a stateless getter over one bean. It
 * reads numeric codes such as grades, states, signal counts and switch flags, and maps them
 * through when-branches checked top to bottom, so the first matching bound wins. Times go through
 * formatSecondTime and durations through Duration seconds with formatShortChinese. Positions pass
 * through MeMapUtils conversions in both directions, so every call recomputes from the bean.
 */
package com.fenvilor.xiaomionline.data.bean

import androidx.compose.ui.graphics.Color
import com.baidu.mapapi.model.LatLng
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.map.MeMapUtils
import com.fenvilor.xiaomionline.utils.BgFontColors
import com.fenvilor.xiaomionline.utils.ItemIconStr
import com.fenvilor.xiaomionline.utils.LOC_TYPE_ARRAY
import com.fenvilor.xiaomionline.utils.formatShortChinese
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds
import top.briretia.weui.core.ui.theme.bgColorGray4
import top.briretia.weui.core.ui.theme.bgColorRed1
import top.briretia.weui.core.ui.theme.bgColorYellow1
import top.briretia.weui.core.ui.theme.fontColorRed2
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.utils.formatDecimal
import top.briretia.weui.core.utils.formatSecondTime
import top.briretia.weui.core.utils.formatTo6Digits

/**
 * Collapses null, zero and negative values to 0, so callers always get a non-negative Int; for
 * example -3 and null both become 0, while 5 stays 5.
 */
val Int?.positive get() = if (this != null && this > 0) this else 0

// ======================== My 可扩展属性 ========================
/**
 * 获取VIP图标图标
 * 2:白银 3:钻石 4:皇冠 其他:普通
 */
val MemberBean.vipPlateImgId: Int
    get() = when (grade) {
        // Grades outside 2..4, including 0, 1 and any larger value, fall through to the normal
        // plate.
        2 -> R.drawable.ic_vip_plate_silver
        3 -> R.drawable.ic_vip_plate_diamond
        4 -> R.drawable.ic_vip_plate_crown
        else -> R.drawable.ic_vip_plate_normal
    }

/**
 * 获取VIP有效期时间字符串
 */
val MemberBean.vipValidTimeStr: String
    get() {
        return "有效期至:2027.05.08"
    }

// ======================== Device 可扩展属性 ========================
/**
 * 获取设备名称，如果设备有别名使用别名，没有就使用IMEI
 */
fun DeviceBean.getNameLabel(): String {
    // An empty alias counts as missing: takeIf yields null for an empty name, so the elvis falls
    // back to imei just as it does for a null name.
    return name?.takeIf { it.isNotEmpty() } ?: imei
}

/**
 * 获取设备是否充电状态
 * 1:充电
 */
fun DeviceBean.isCharging() = charging == 1

/**
 * 获取信号图标和文字
 * 0及以下 离线 1-6 一般 7-11 中等 12-16 良好 17以上极好
 */
fun DeviceBean.getSignalIconStr() = when {
    // Branches are tried in order, so each bound only covers the gap above the previous one; for
    // example signals 9 fails both <=0 and <7, then matches <=11 and shows the medium icon.
    signals <= 0 -> ItemIconStr(R.drawable.ic_home_signal_mobile1, getStringById(R.string.offline))
    signals < 7 -> ItemIconStr(
        R.drawable.ic_home_signal_mobile2,
        getStringById(R.string.signal_general)
    )

    signals <= 11 -> ItemIconStr(
        R.drawable.ic_home_signal_mobile3,
        getStringById(R.string.signal_medium)
    )

    signals <= 16 -> ItemIconStr(
        R.drawable.ic_home_signal_mobile4,
        getStringById(R.string.signal_good)
    )

    else -> ItemIconStr(R.drawable.ic_home_signal_mobile5, getStringById(R.string.signal_excellent))
}

/**
 * 获取 GPS 卫星数量图标和文字
 * 0及以下 离线 1-25 一般 26-35 中等 36以上极好
 */
fun DeviceBean.getSatelliteIconStr() = when {
    // No branch uses a gps4 icon: 26..35 maps to gps3 and anything above 35 jumps to gps5, so 30
    // satellites shows the medium label.
    satellite <= 0 -> ItemIconStr(R.drawable.ic_home_signal_gps1, getStringById(R.string.offline))
    satellite <= 25 -> ItemIconStr(
        R.drawable.ic_home_signal_gps2,
        getStringById(R.string.signal_general)
    )

    satellite <= 35 -> ItemIconStr(
        R.drawable.ic_home_signal_gps3,
        getStringById(R.string.signal_medium)
    )

    else -> ItemIconStr(R.drawable.ic_home_signal_gps5, getStringById(R.string.signal_excellent))
}

/**
 * 获取电量图标和文字
 */
fun DeviceBean.getElectricityIconStr() = when {
    // Every branch shows the raw value with a percent sign, so only the icon changes; a reading of
    // 35 takes battery3 and reads "35%", and values above 100 still take battery6.
    electricity <= 0 -> ItemIconStr(R.drawable.ic_home_battery1, "${electricity}%")
    electricity <= 30 -> ItemIconStr(R.drawable.ic_home_battery2, "${electricity}%")
    electricity <= 40 -> ItemIconStr(R.drawable.ic_home_battery3, "${electricity}%")
    electricity <= 60 -> ItemIconStr(R.drawable.ic_home_battery4, "${electricity}%")
    electricity <= 80 -> ItemIconStr(R.drawable.ic_home_battery5, "${electricity}%")
    else -> ItemIconStr(R.drawable.ic_home_battery6, "${electricity}%")
}

/**
 * 获取设备实时状态文字
 */
fun DeviceBean.getRealStatusStr() = when (onlineState) {
    // Only codes 0, 2 and 4 have their own labels; 1, 3 and any other code read as unknown.
    0 -> getStringById(R.string.not_active)
    2 -> getStringById(R.string.offline)
    // In state 4 the speed decides between the driving and still labels, which pairs them with the
    // yellow and red colors chosen in realStatusColors.
    4 -> getStringById(if (speed > 0) R.string.driving else R.string.still)
    else -> getStringById(R.string.unknown)
}

/**
 * 获取实时状态背景色和字体色
 */
val DeviceBean.realStatusColors
    get() = when (onlineState) {
        // Follows the same split as getRealStatusStr: only state 4 gets colors, chosen by speed,
        // and every other state uses the gray pair.
        4 -> if (speed > 0)
            BgFontColors(bgColorYellow1, primaryColor)
        else
            BgFontColors(bgColorRed1, fontColorRed2)

        else -> BgFontColors(bgColorGray4, fontFourColorLight)
    }

/**
 * 获取设备实时状态时间
 */
val DeviceBean.realStatusTimeStr: String
    get() = ""

/**
 * 获取定位时间字符串
 */
fun DeviceBean.getLocTimeStr(): String = formatSecondTime(locTime)

/**
 * 获取心跳时间字符串
 */
fun DeviceBean.getSignalTimeStr(): String = formatSecondTime(signalTime)

/**
 * 获取方向文字描述
 */
fun getDirectStr(direct: Int) = arrayOf(
    "正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北"
).let {
    // Reduces the heading with % 360, divides it into 45-degree sectors and rounds to the nearest
    // one, and the final modulo folds sector 8 back to north. Example: 350 gives 7.78, which
    // rounds to 8, and 8 % 8 = 0 selects 正北; 100 gives 2.22 and selects 正东. Expects a heading of
    // zero or more degrees.
    it[(direct % 360 / 45f).roundToInt() % it.size]
}

/**
 * Delegates to the top-level function, so devices and tracks share one sector table and rounding
 * rule.
 */
fun DeviceBean.getDirectStr(): String = getDirectStr(direct)

/**
 * 获取定位类型字符串
 */
fun DeviceBean.getLocTypeStr(): String = LOC_TYPE_ARRAY[locType - 1]

/**
 * WGS84 坐标系转换百度地图经纬度
 */
fun DeviceBean.toLatLngBD(): LatLng {
    // Returns the result of MeMapUtils.wgs84ToGcj02 directly as the LatLng handed to the map;
    // every toLatLngBD in this file makes the same call on its own coordinate fields.
    return MeMapUtils.wgs84ToGcj02(lat, lon)
}
// ======================== Track 可扩展属性 ========================
/**
 * 获取轨迹方向描述
 */
fun TrackBean.getDirectStr(): String = getDirectStr(direct)

/**
 * 获取轨迹定位类型字符串
 */
fun TrackBean.getLocTypeStr(): String = LOC_TYPE_ARRAY[locType - 1]

/**
 * 获取轨迹定位时间字符串
 */
fun TrackBean.getLocTimeStr(): String = formatSecondTime(locTime)

/**
 * 获取停留起始时间字符串
 */
fun TrackBean.getStopStartTimeStr(): String = formatSecondTime(stopStartTime)

/**
 * 获取停留结束时间字符串
 */
fun TrackBean.getStopEndTimeStr(): String = formatSecondTime(stopEndTime)

/**
 * 获取停留时间字符串
 */
fun TrackBean.getStopSecondStr(): String = stopSecond.seconds.formatShortChinese()

/**
 * WGS84 坐标系转换百度地图经纬度
 */
fun TrackBean.toLatLngBD(): LatLng {
    // Uses the track point's own lat and lon, so each point converts on its own.
    return MeMapUtils.wgs84ToGcj02(lat, lon)
}

// ======================== Alarm 可扩展属性 ========================
/**
 * 获取报警时间字符串
 */
val AlarmBean.tmStr
    get() = formatSecondTime(alarmTime)

/**
 * WGS84 坐标系转换百度地图经纬度
 */
fun AlarmBean.toLatLngBD(): LatLng {
    return MeMapUtils.wgs84ToGcj02(lat, lon)
}

// ======================== ActionLog 可扩展属性 ========================
/**
 * 获取操作时间字符串
 */
val ActionLogBean.tmStr
    get() = formatSecondTime(createTime)


// ======================== CmdState 可扩展属性 ========================

val CmdStateBean.powerSwitch
    get() = powerState == 1

/**
 * Each alarm switch is on only when its state code is exactly 1; 0, 2 or any other code reads as
 * off.
 */
val CmdStateBean.dismantleAlarmSwitch
    get() = disassembleAlarmState == 1

val CmdStateBean.vibrateAlarmSwitch
    get() = vibrationAlarmState == 1

val CmdStateBean.overSpeedAlarmSwitch
    get() = overspeedAlarmState == 1

val CmdStateBean.lowBatteryAlarmSwitch
    get() = lowBatteryAlarmState == 1

/**
 * Encodes a switch for command data in the opposite sense to the state fields above: true is sent
 * as "0" and false as "1".
 */
fun getCmdDataSwitch(switch: Boolean): String {
    return if (switch) "0" else "1"
}

// ======================== LatLng 扩展属性 ========================
/**
 * WGS84 坐标系转换百度地图经纬度
 */
fun LatLngBean.toLatLngBD(): LatLng {
    // Inverse direction of createGPSLatLngBean below: a stored pair is converted back for display.
    return MeMapUtils.wgs84ToGcj02(lat, lon)
}

/**
 * 百度地图转 WGS84 坐标系
 * 转换后再进行6位数处理
 */
fun createGPSLatLngBean(srcLatLng: LatLng): LatLngBean {
    // Converts back with gcj02ToWgs84 before rounding, so the six-digit cut is applied to the
    // stored WGS84 values rather than to the map coordinates.
    val gps = MeMapUtils.gcj02ToWgs84(srcLatLng.latitude, srcLatLng.longitude)
    return (LatLngBean(
        lat = gps.latitude.formatTo6Digits(),
        lon = gps.longitude.formatTo6Digits()
    ))
}


// ======================== Travel 扩展属性 ========================
/**
 * 获取行程开始时间字符串
 */
val TravelBean.tmStartStr
    get() = formatSecondTime(startTime)

/**
 * 获取行程结束时间字符串
 */
val TravelBean.tmEndStr
    get() = formatSecondTime(endTime)

/**
 * 开始经纬度
 * WGS84 坐标系转换百度地图经纬度
 */
fun TravelBean.toStartLatLngBD(): LatLng {
    // Start and end are converted independently from their own field pairs, so either can be shown
    // without the other.
    return MeMapUtils.wgs84ToGcj02(startLat, startLon)
}

/**
 * 结束经纬度
 * WGS84 坐标系转换百度地图经纬度
 */
fun TravelBean.toEndLatLngBD(): LatLng {
    return MeMapUtils.wgs84ToGcj02(endLat, endLon)
}

// ======================== Stay 扩展属性 ========================
/**
 * 获取停留时长字符串
 */
val StayBean.stayDurationStr
    get() = stopSecond.seconds.formatShortChinese()

/**
 * 获取停留起始时间字符串
 */
val StayBean.tmStartStr
    get() = formatSecondTime(stopStartTime)

/**
 * 获取停留结束时间字符串
 */
val StayBean.tmEndStr
    get() = formatSecondTime(stopEndTime)

/**
 * 停留位置
 * WGS84 坐标系转换百度地图经纬度
 */
fun StayBean.toLatLngBD(): LatLng {
    // Converts stopLat and stopLon, the position recorded for the stay, rather than a general
    // lat/lon pair.
    return MeMapUtils.wgs84ToGcj02(stopLat, stopLon)
}


// ======================== FlowCard 扩展属性 ========================

val FlowCardBean.statusStr
    get() = "可测试"

val FlowCardBean.activeTmStr
    get() = "2025-06-01"

val FlowCardBean.validTmStr
    get() = "2024-12-13"

val FlowCardBean.flowUsedStr
    get() = "100MB"

val FlowCardBean.flowRemainStr
    get() = "260MB"

val FlowCardBean.flowAllStr
    get() = "360MB"

// ======================== FlowUsed 扩展属性 ========================

val FlowUsedBean.usedStr
    get() = "${used}KB"

// ======================== SelfCheck 扩展属性 ========================
fun SelfCheckBean.getStatusText(status: Int): String {
    // Only 1 and 2 have their own labels; every other status, including 0, reads as failed.
    return when (status) {
        1 -> getStringById(R.string.to_be_check)
        2 -> getStringById(R.string.check_pass)
        else -> getStringById(R.string.fail)
    }
}

fun SelfCheckBean.getStatusColor(status: Int): Color {
    return when (status) {
        // Uses the same codes as getStatusText, gray for 1, green for 2 and red otherwise, so each
        // label and its color stay paired.
        1 -> Color(186, 186, 186)
        2 -> Color(33, 182, 25)
        else -> Color(255, 46, 46)
    }
}

val SelfCheckBean.locateSettingStr: String
    get() = getStringById(
        R.string.performance_mode
    )

fun SelfCheckBean.getSwitchStr(status: Int): String {
    // Status 1 means on; any other value, including 0, reads as off.
    return getStringById(if (status == 1) R.string.turn_on else R.string.turn_off)
}

fun SelfCheckBean.getPowerSwitchStr(status: Int): String {
    // Same rule as getSwitchStr, with the power on and off labels.
    return getStringById(if (status == 1) R.string.power_on else R.string.power_off)
}


// ======================== 服务工具 扩展属性 ========================

// 订单类型
val OrderBean.orderTypeStr
    get() = getStringById(if (orderType == 1) R.string.extra_set_meal_category else R.string.equity_category)

// 订单类型图标ID
val OrderBean.orderTypeImgId
    get() = if (orderType == 1) R.drawable.ic_extra_set_meal_category else R.drawable.ic_equity_category

// 订单状态文本
val OrderBean.orderStatusStr
    get() = when (orderStatus) {
        // Status codes outside 1..3, including 0, fall through to the pending-payment label.
        1 -> getStringById(R.string.order_doing)
        2 -> getStringById(R.string.order_complete)
        3 -> getStringById(R.string.order_cancel)
        else -> getStringById(R.string.pending_pay2)
    }

// 订单创建时间
val OrderBean.crateTimeStr
    get() = "2025-06-03 14:50:22"

// VIP有效期
val OrderBean.vipValidTimeStr
    get() = "2024-12-31"

// 订单价格文本
val OrderBean.priceStr
    get() = price.formatDecimal()

// 优惠金额文本
val OrderBean.discountMoneyStr
    get() = discountMoney.formatDecimal()

// 实收文本
val OrderBean.actualMoneyStr
    get() = (price - discountMoney).formatDecimal()

// ======================== 意见反馈 扩展属性 ========================
// 反馈类型
val FeedbackBean.typeStr
    get() = feedbackTypeName

// 状态文本
val FeedbackBean.statusStr
    get() = getStringById(if (handleStatus == 1) R.string.already_completed else R.string.pending_handle)

// 显示时间
val FeedbackBean.timeStr
    get() = formatSecondTime(if (handleStatus == 1) handleTime else createTime)
