/*
 * Builds a contact screen inside BasePage: a nav bar titled from resources, then a backdrop
 * holding a card with two tappable rows and a service-hours note below it. Tapping the hotline row
 * opens the system dialer with a fixed number filled in. Tapping the email row copies the address
 * to the clipboard and asks the view model to show a confirmation toast. The view model comes from
 * Hilt by default and is shared by BasePage and the email row.
 */
package com.fenvilor.xiaomionline.ui.me

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ComItemView1
import com.fenvilor.xiaomionline.viewmodel.ContactUsVM
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.utils.setClipboardData

@Composable
fun ContactUsPage(navCtrl: NavController, vm: ContactUsVM = hiltViewModel()) {
  // The same vm instance goes to BasePage and to the email row's toast call.
  BasePage(navCtrl, vm) {
    MeNavBar(navCtrl, stringResource(R.string.contact_us))
    Column(
      modifier = Modifier
        .fillMaxSize()
        .background(backgroundColorSecondary)
    ) {
      // This 10dp gap shows the secondary background above the card.
      Spacer(modifier = Modifier.height(10.dp))
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .background(backgroundColorLight)
          .padding(horizontal = 18.dp)
      ) {
        // LocalContext.current can only be read in composable scope, so it is read here and
        // captured by both click lambdas.
        val context = LocalContext.current
        // Only the label comes from this resource; the dialed number is fixed in the URI below.
        val tel = stringResource(R.string.contact_hotline)
        ComItemView1(
          modifier = Modifier.clickable {
            // ACTION_DIAL only fills the dialer and leaves the user to place the call, so no call
            // permission is required.
            context.startActivity(
              Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:12345678900")
              )
            )
          },
          label = tel,
          text = "",
          iconRes = R.drawable.ic_arrow_right,
          textColor = fontTertiaryColorLight,
          labelFontSize = fontSize14,
          textFontSize = fontSize14
        )
        WeDivider()
        val email = "info@support.example"
        // Strings are resolved here because stringResource cannot run inside the non-composable
        // click lambda; copy_success takes the email as its format argument.
        val copySuccess = stringResource(R.string.copy_success, email)
        val contactEmail = stringResource(R.string.contact_email)
        val copy = stringResource(R.string.copy)
        ComItemView1(
          modifier = Modifier.clickable {
            context.setClipboardData(email)
            vm.showToast(copySuccess)
          },
          label = contactEmail,
          text = copy,
          textColor = fontTertiaryColorLight,
          labelFontSize = fontSize14,
          textFontSize = fontSize14
        )
      }
      // This note sits outside the card's Column, so it appears on the secondary background, 5dp
      // below the card.
      Text(
        text = stringResource(R.string.contact_time),
        modifier = Modifier.padding(start = 18.dp, top = 5.dp),
        color = fontTertiaryColorLight,
        fontSize = fontSize12
      )
    }
  }
}
