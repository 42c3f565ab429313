/*
 * Holds the route strings that navigation destinations are registered and navigated under; a
 * destination and every caller that navigates to it must use the same constant, so editing a value
 * changes both sides together.
 */
package com.fenvilor.xiaomionline.ui.navigation

object RouteName {
    /**
     * GraphWeb registers this as a prefix followed by /{titleText}/{loadUrl}, so callers must
     * append both arguments, each fitting in one path segment.
     */
    const val WEB = "web"
    const val ACCOUNT_LOGIN = "account_login"
    const val ACCOUNT_LOGIN_VERIFY_CODE = "account_login_verify_code"
    const val ACCOUNT_REGISTER = "account_register"
    const val ACCOUNT_FORGET_PWD_CHECK = "account_forget_pwd_check"
    const val ACCOUNT_FORGET_PWD_RESET = "account_forget_pwd_reset"
    /**
     * CAR, MAP, ALARM and ME also serve as the routes of the HomeNavRoute entries.
     */
    const val CAR = "car"
    const val CAR_TRACK= "car_track"
    const val ME = "me"
    const val ME_EDIT_PROFILE = "me_edit_profile"
    const val ME_ACCOUNT = "me_account"
    const val VIP = "vip"
    const val SET_MEAL = "set_meal"
    const val MAP = "map"
    const val STORE = "store"
    const val ALARM = "alarm"
    const val ALARM_DETAIL = "alarm_detail"
    const val FENCE = "fence"
    const val CAR_DETAIL = "car_detail"
    const val CAR_DETAIL_LOC = "car_detail_loc"

    /**
     * Several values are prefixes of others, such as CAR and CAR_DETAIL; routes match on whole
     * segments, so this causes no overlap.
     */
    const val ADD = "add"
    const val CAR_ADD = "car_add"
    const val CAR_SEARCH = "car_search"
    const val UNBIND_SEARCH = "unbind_search"
    const val FENCE_SEARCH = "fence_search"
    const val FENCE_ADD = "fence_add"
    const val TRAVEL_DETAIL = "travel_detail"
    const val STAY_DETAIL = "stay_detail"

    const val REMOTE_SETTING = "remote_setting"
    const val CAR_FOCUS = "car_focus"
    const val LOC_MODEL_SETTING = "loc_model_setting"
    const val ACCOUNT_DELETE = "account_delete"
    const val ACCOUNT_DELETE_TIP = "account_delete_tip"
    const val DEVICE_UNBIND = "device_unbind"
    const val MESSAGE_SETTING = "message_setting"
    const val EXTRA_SERVICE = "extra_service"
    const val ME_ORDER = "me_order"
    const val FLOW_CARD = "flow_card"
    const val FLOW_RECORD = "flow_record"
    const val ACTION_LOG = "action_log"
    const val STATISTICAL_REPORT = "statistical_report"
    const val SELF_CHECK = "self_check"
    const val DEVICE_INFO = "device_info"
    const val ME_ORDER_DETAIL = "me_order_detail"
    const val CASH_DESK = "cash_desk"
    const val FEEDBACK_HISTORY = "feedback_history"
    const val FEEDBACK = "feedback"
    const val CONTACT_US = "contact_us"
    const val ABOUT = "about"
}
