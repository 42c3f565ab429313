/*
 * Renders the info window for one track marker and asks CarTrackVM to resolve that track point's
 * address.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.baidu.mapapi.map.Marker
import com.fenvilor.xiaomionline.viewmodel.CarTrackState
import com.fenvilor.xiaomionline.viewmodel.CarTrackVM

class CarTrackMarkerContent(
    private val currentState: CarTrackState,
    private val index: Int,
    private val mapVM: CarTrackVM
) {

    @Composable
    operator fun invoke(marker: Marker) {

        val bean = currentState.trackList[index]
        // Keyed on Unit, so the lookup starts once when the window enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            mapVM.onGeo2Address(index, bean)
        }

        MapInfoWindowPark(trackBean = bean)
    }
}
