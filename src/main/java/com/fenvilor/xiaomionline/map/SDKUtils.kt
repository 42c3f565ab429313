/*
 * Holds the system LocationManager, fetched once by init.
 */
package com.fenvilor.xiaomionline.map

import android.app.Application
import android.content.Context
import android.location.LocationManager

/**
 * sdk初始化: the location service that the map pages' own location comes from
 * (LocationTrackingViewModel.startMapLocation).
 */
object SDKUtils {
    /**
     * Reading this before init throws UninitializedPropertyAccessException; only init sets it.
     */
    lateinit var locationManager: LocationManager
        private set

    fun init(application: Application) {
        locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
}
