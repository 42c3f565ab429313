/*
 * Renders the About screen: a navigation bar, an update dialog driven by view-model state, a group
 * of three tappable rows on a light background, and a footer text held at the bottom. AboutVM
 * exposes uiState, which is collected inside BasePage and read for the version text, version bean
 * and force-update flag. Taps go back to the view model or out to navigation through RouteUtils.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.AppUpdateDlg
import com.fenvilor.xiaomionline.ui.widget.ComItemView1
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.AboutVM
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight

/**
 * 关于
 */
@Composable
fun AboutPage(navCtrl: NavController, vm: AboutVM = hiltViewModel()) {
    BasePage(navCtrl, vm) {
        // Collecting inside the BasePage content means each new uiState value recomposes the page,
        // so the version row and the dialog arguments follow the latest state.
        val state by vm.uiState.collectAsState()
        val versionBean=state.versionBean
        val isForceUpdate=state.isForceUpdate
        MeNavBar(navCtrl, stringResource(R.string.about))
        // The dialog gets the version bean and force flag straight from state, plus a method
        // reference for dismissal, so hiding it is a state change in AboutVM, not local UI state.
        AppUpdateDlg(versionBean,isForceUpdate,vm::onHideAppUpdateDlg)
        Column(
            Modifier
                .fillMaxSize()
                .background(backgroundColorSecondary),
            Arrangement.Top,
            Alignment.Start
        ) {
            // The 10 dp gap lets the secondary background show between the nav bar and the list
            // group.
            Spacer(modifier = Modifier.height(10.dp))

            Column(
                Modifier
                    .fillMaxWidth()
                    .background(backgroundColorLight)
                    .padding(horizontal = 18.dp),
                Arrangement.Top,
                Alignment.Start
            ) {
                // Only this row has a value text; tapping it calls onCheckUpdate(true) on the
                // nested checkUpdateVM rather than on AboutVM itself.
                ComItemView1(label = stringResource(R.string.software_version),
                    text = state.versionText,
                    iconRes = R.drawable.ic_arrow_right,
                    labelColor = fontTertiaryColorLight,
                    labelFontSize = fontSize14,
                    textFontSize = fontSize14,
                    modifier = Modifier.clickable { vm.checkUpdateVM.onCheckUpdate(true) })
                WeDivider()

                ComItemView1(label = stringResource(R.string.user_agreement),
                    text = "",
                    iconRes = R.drawable.ic_arrow_right,
                    labelColor = fontTertiaryColorLight,
                    labelFontSize = fontSize14,
                    textFontSize = fontSize14,
                    modifier = Modifier.clickable {
                        // The title is resolved with getStringById because stringResource is
                        // composable-only and cannot be called inside a click callback.
                        RouteUtils.navWebPage(
                            navCtrl,
                            getStringById(R.string.user_agreement),
                            "https://api.app.example/doc/user-agreement.html"
                        )
                    })
                WeDivider()
                ComItemView1(label = stringResource(R.string.privacy_policy),
                    text = "",
                    iconRes = R.drawable.ic_arrow_right,
                    labelColor = fontTertiaryColorLight,
                    labelFontSize = fontSize14,
                    textFontSize = fontSize14,
                    modifier = Modifier.clickable {
                        // Same pattern as the agreement row: a non-composable title lookup, then a
                        // web-page route.
                        RouteUtils.navWebPage(
                            navCtrl,
                            getStringById(R.string.privacy_policy),
                            "https://api.app.example/doc/privacy-policy.html"
                        )
                    })


            }

            // Weight 1 takes all remaining height of the full-size outer column, pushing the
            // footer down; without it the footer would sit right under the list.
            Spacer(modifier = Modifier.weight(1f))

            // The footer is centred across the full width and lifted 20 dp from the bottom edge.
            Text(
                text = stringResource(R.string.ipc_str),
                fontSize = fontSize14,
                color = fontTertiaryColorLight,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .fillMaxWidth()
            )
        }
    }
}
