/*
 * Supplies the fence edit page's top-bar action row: when the FenceBean is not a new fence, it
 * shows a right-aligned delete button that opens a confirmation dialog, and only the dialog's
 * positive choice calls FenceAddVM.onDeleteFence with the NavController.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.FenceBean
import com.fenvilor.xiaomionline.ui.widget.RowTvImgBtn
import com.fenvilor.xiaomionline.ui.widget.rememberComDeleteDlg1
import com.fenvilor.xiaomionline.viewmodel.FenceAddVM

import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSixColorLight

class FenceAddNavAction(
    private val bean: FenceBean,
    private val viewModel: FenceAddVM,
    private val navCtrl : NavController
) {

    @Composable
    operator fun RowScope.invoke() {

        if (!bean.isAddPage()) {
            // Takes all remaining row width, which pushes the delete button to the end.
            Spacer(modifier = Modifier.weight(1f))

            val okListener = { viewModel.onDeleteFence(navCtrl = navCtrl) }
            // The dialog is remembered across recompositions, so the button's click only shows it
            // and never deletes directly.
            val deleteFenceDlg = rememberComDeleteDlg1(onPositive = okListener)

            RowTvImgBtn(
                text = stringResource(id = R.string.delete),
                modifier = Modifier.height(28.dp),
                rightIconModifier = Modifier.padding(start = 3.dp),
                padding = PaddingValues(horizontal = 6.dp, vertical = 0.dp),
                color = fontSixColorLight,
                fontSize = fontSize12,
                rightIconRes = R.drawable.ic_delete1,
                onClick = { deleteFenceDlg.show() }
            )
        }
    }
}
