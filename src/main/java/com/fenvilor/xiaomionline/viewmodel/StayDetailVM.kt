/*
 * Decodes the JSON under the saved-state key "bean" into a StayBean once, at construction, and
 * starts MapVM with a default StayDetailState.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context

import androidx.lifecycle.SavedStateHandle

import com.google.gson.Gson
import com.fenvilor.xiaomionline.data.bean.StayBean
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

@HiltViewModel
class StayDetailVM @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    locationTrackingViewModel: LocationTrackingViewModel
) : MapVM<StayDetailState>(StayDetailState(), locationTrackingViewModel) {

    val bean = savedStateHandle.get<String>("bean")?.let {
        try {
            Gson().fromJson(it, StayBean::class.java)
        } catch (e: Exception) {
            // Any parse error becomes null here, so bad JSON falls back to StayBean() through the
            // elvis, just as an absent key does.
            null
        }
    } ?: StayBean()
}
