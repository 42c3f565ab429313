/*
 * Shows the splash ad until its callback fires, then replaces it with HomeEntry and a nav
 * controller; the activity takes its component and default view-model factory from
 * Hilt_MainActivity, so view models created for this content go through that factory.
 */
package com.fenvilor.xiaomionline

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.rememberNavController
import com.fenvilor.xiaomionline.ui.SplashAdScreen
import com.fenvilor.xiaomionline.ui.navigation.HomeEntry
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher: the splash ad first, then the app's navigation host once the ad is skipped.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // remember keeps the flag across recompositions but not across activity recreation, as
            // it is not rememberSaveable, so a rotation shows the ad again.
            var showAd by remember { mutableStateOf(true) }
            if (showAd) {
                SplashAdScreen { showAd = false }
            } else {
                HomeEntry(rememberNavController())
            }
        }
    }
}
