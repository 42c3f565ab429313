/*
 * Decodes the JSON under the saved-state key "bean" into a TravelBean once, at construction, and
 * starts MapVM with a default TravelDetailState.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context

import androidx.lifecycle.SavedStateHandle

import com.google.gson.Gson
import com.fenvilor.xiaomionline.data.bean.TravelBean
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

@HiltViewModel
class TravelDetailVM @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    locationTrackingViewModel: LocationTrackingViewModel
) : MapVM<TravelDetailState>(TravelDetailState(), locationTrackingViewModel) {

    val bean = savedStateHandle.get<String>("bean")?.let {
        try {
            Gson().fromJson(it, TravelBean::class.java)
        } catch (e: Exception) {
            // Any parse error becomes null here, so bad JSON falls back to TravelBean() through
            // the elvis, just as an absent key does.
            null
        }
    } ?: TravelBean()
}
