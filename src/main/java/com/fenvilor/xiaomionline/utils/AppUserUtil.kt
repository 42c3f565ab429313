/*
 * Persists app-wide user flags and the current member through DataStoreUtils key/value storage,
 * using the sync save calls for every write. Booleans are stored directly. The scenario type list
 * and the MemberBean are stored as JSON through toJson and read back with Gson. Reads don't throw
 * on bad data: a missing flag gives false, and an unparsable list or member gives an empty list or
 * a default MemberBean. Login state is not stored separately but derived from the accessToken in
 * the user record, so login, logout and deletion all work by rewriting that one record.
 */
package com.fenvilor.xiaomionline.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.zj.wanandroid.data.store.DataStoreUtils

object AppUserUtil {

    private const val KEY_SCENARIO_TYPES = "key_scenario_types"
    private const val KEY_REFUSE_GPS_PERMISSION = "key_refuse_gps_permission"
    private const val KEY_PRIVACY = "key_privacy"
    private const val KEY_SAVE_PWD = "key_save_pwd"

    private const val USER_INFO = "user_info"

    fun isRefuseGpsPermission(): Boolean {
        return DataStoreUtils.readBooleanData(KEY_REFUSE_GPS_PERMISSION, false)
    }

    fun setRefuseGpsPermission(value: Boolean) {
        DataStoreUtils.saveSyncBooleanData(KEY_REFUSE_GPS_PERMISSION, value)
    }

    fun getScenarioTypeList(): List<KeyValBean> {
        val stringData = DataStoreUtils.readStringData(KEY_SCENARIO_TYPES)
        // The generic element type is erased at runtime, so Gson needs this full type to build
        // KeyValBean objects for the list elements.
        val type = object : TypeToken<List<KeyValBean>>() {}.type
        return try {
            // A null result from Gson, as for blank input, also ends as an empty list, so callers
            // never get null.
            Gson().fromJson(stringData, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

    }

    fun setScenarioTypeList(value: List<KeyValBean>) {
        DataStoreUtils.saveSyncStringData(KEY_SCENARIO_TYPES, value.toJson())
    }

    fun isAgreePrivacy(): Boolean {
        return DataStoreUtils.readBooleanData(KEY_PRIVACY, false)
    }

    fun setAgreePrivacy(value: Boolean) {
        DataStoreUtils.saveSyncBooleanData(KEY_PRIVACY, value)
    }

    fun isSavePwd(): Boolean {
        return DataStoreUtils.readBooleanData(KEY_SAVE_PWD, false)
    }

    fun setSavePwd(value: Boolean) {
        DataStoreUtils.saveSyncBooleanData(KEY_SAVE_PWD, value)
    }


    // ---------------------------------------------- 用户信息操作，登录，登出

    fun isLogged() = getUserInfo().accessToken.isNullOrEmpty().not()

    fun getUserInfo(): MemberBean {
        val stringData = DataStoreUtils.readStringData(USER_INFO)
        val userInfo = try {
            Gson().fromJson(stringData, MemberBean::class.java)
        } catch (e: Exception) {
            null
        }
        // A missing or malformed record becomes a default MemberBean, so callers can read fields
        // without null checks.
        return userInfo ?: MemberBean()
    }

    fun setUserInfo(value: MemberBean) {
        DataStoreUtils.saveSyncStringData(USER_INFO, value.toJson())
    }

    /**
     * Storing the record is all login does; isLogged then follows from the accessToken inside it.
     */
    fun onLogin(userInfo: MemberBean) {
        setUserInfo(userInfo)
    }

    fun onLogOut() {
        // clears the first field (the token), keeps the rest of the user info
        setUserInfo(getUserInfo().copy(null))
    }

    /**
     * Unlike onLogOut, this overwrites the whole record with a default MemberBean, dropping every
     * field.
     */
    fun onUserDelete() {
        setUserInfo(MemberBean())
    }

}
