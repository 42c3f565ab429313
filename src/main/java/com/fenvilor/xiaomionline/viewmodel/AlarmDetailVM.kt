/*
 * Gives the alarm detail screen its view model on the map base, starting from an empty
 * AlarmDetailState and the injected location tracking view model. The alarm shown comes from a
 * JSON string saved under "bean".
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class AlarmDetailVM @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    locationTrackingViewModel: LocationTrackingViewModel,
    private val repoImpl: DeviceRepoImpl
) : MapVM<AlarmDetailState>(
    AlarmDetailState(),
    locationTrackingViewModel
) {
    /**
     * A missing key, JSON that Gson cannot parse, or a null parse result all fall through to a
     * default AlarmBean, so bean is never null.
     */
    val bean: AlarmBean = savedStateHandle.get<String>("bean")?.let {
        try {
            Gson().fromJson(it, AlarmBean::class.java)
        } catch (e: Exception) {
            null
        }
    } ?: AlarmBean()
}
