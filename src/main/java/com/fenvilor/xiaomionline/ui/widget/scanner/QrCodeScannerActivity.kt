/*
 * Runs a one-destination navigation host in the app theme, showing CarAddPage with its nav
 * controller and this activity.
 */
package com.fenvilor.xiaomionline.ui.widget.scanner

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenvilor.xiaomionline.ui.car.CarAddPage
import dagger.hilt.android.AndroidEntryPoint
import top.briretia.weui.core.ui.theme.YGAppTheme

/**
 * The scanner screen: hosts the add-device page (route car_add), whose scanner sets this
 * activity's result to the codes it reads.
 */
@AndroidEntryPoint
class QrCodeScannerActivity : Hilt_QrCodeScannerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate comes first because the parent class injects this activity there, before
        // any content is composed.
        super.onCreate(savedInstanceState)
        setContent {
            YGAppTheme {
                val navCtrl = rememberNavController()
                NavHost(navCtrl, startDestination = "car_add") {
                    composable("car_add") {
                        // The page receives this activity itself, not just a context.
                        CarAddPage(navCtrl, this@QrCodeScannerActivity)
                    }
                }
            }
        }
    }
}
