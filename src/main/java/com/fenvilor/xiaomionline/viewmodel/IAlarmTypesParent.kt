/*
 * Lets a holder receive a new list of key-value alarm types.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.KeyValBean

interface IAlarmTypesParent {

    fun updateAlarmTypeList(typeList: List<KeyValBean>)

}
