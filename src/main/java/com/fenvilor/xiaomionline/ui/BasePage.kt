/*
 * Gives Compose pages a shared frame that reacts to a view model's effect stream, plus top bars
 * with back buttons. BasePage registers BaseRegisterComEffect, then lays the caller's content in a
 * full-size column below the status bar, so effects are collected while the page is in
 * composition. The collector handles token expiry, toasts and the loading indicator itself, and
 * passes every other effect to a caller callback. MeNavBar, ComNavBarTow and ComBackBtnOne draw
 * bars whose back action defaults to navigateUp.
 */
package com.fenvilor.xiaomionline.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.showGlobalToast
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.data.bean.RESP_CODE_TOKEN_EXPIRE
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.PageVM
import com.fenvilor.xiaomionline.viewmodel.UiState
import kotlin.time.Duration
import top.briretia.weui.core.ui.components.toast.ToastIcon
import top.briretia.weui.core.ui.components.toast.ToastState
import top.briretia.weui.core.ui.components.toast.rememberToastState
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize17
import top.briretia.weui.core.ui.theme.marginSpace10
import top.briretia.weui.core.ui.theme.marginSpace18
import top.briretia.weui.core.ui.theme.toolBarHeight

/**
 * The same toast state is used as the loading indicator, and onEffect only receives effects the
 * common handler does not consume.
 */
@Composable
fun <S : UiState> BasePage(
    navCtrl: NavController,
    viewModel: PageVM<S>,
    modifier: Modifier = Modifier,
    state: ToastState? = rememberToastState(),
    onEffect: ((ComEffect) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Registered before the layout so effect collection starts on the page's first composition.
    BaseRegisterComEffect(navCtrl, viewModel, state, onEffect)
    // Caller modifiers come after statusBarsPadding, so any padding they add lies inside the
    // status bar inset.
    Column(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .then(modifier)
    ) {
        content()
    }
    // Runs on every recomposition of BasePage, after the content lambda, passing an empty route to
    // RouteUtils.
    RouteUtils.updateCurPageRoute("")
}


/*
* 统一处理页面的通用效果，其余效果交给 effectExtra
* */
@Composable
fun <S : UiState> BaseRegisterComEffect(
    navCtrl: NavController,
    viewModel: PageVM<S>,
    loadDlg: ToastState? = rememberToastState(),
    effectExtra: ((ComEffect) -> Unit)? = null
) {
    val context = LocalContext.current
    // Keyed on the flow instance, so collection restarts only if viewModel.effect returns a
    // different flow, and it is cancelled when this composable leaves composition.
    LaunchedEffect(viewModel.effect) {
        viewModel.effect.collect { effect ->
            if (effect is ComEffect.HandleTakResp && effect.code == RESP_CODE_TOKEN_EXPIRE) {
                RouteUtils.navPopAllTo(navCtrl, "account_login")
                showGlobalToast(R.string.tip_token_expire, Toast.LENGTH_LONG)
                return@collect
            }
            when (effect) {
                is ComEffect.ShowToast -> {
                    // Uses the context captured from the composition, shown for the short
                    // duration.
                    Toast.makeText(context, effect.msg, Toast.LENGTH_SHORT).show()
                    return@collect
                }

                is ComEffect.UpdateLoading -> {
                    // With a null loadDlg, loading effects are dropped but still not forwarded to
                    // effectExtra.
                    loadDlg?.apply {
                        if (effect.isLoading) {
                            // Infinite duration keeps the indicator up until a later effect with
                            // isLoading false calls hide.
                            show("", ToastIcon.LOADING, Duration.INFINITE, true)
                        } else {
                            hide()
                        }
                    }
                    return@collect
                }

                else -> {}
            }
            // Reached only by effects not consumed above, including HandleTakResp with any code
            // other than token expiry.
            effectExtra?.invoke(effect)
        }
    }
}


/**
 * The back icon appears only when controller is non-null, so a custom onBackClick has no visible
 * trigger unless a controller is also given.
 */
@Composable
fun MeNavBar(
    controller: NavController? = null,
    title: String,
    modifier: Modifier = Modifier,
    titleModifier: Modifier = Modifier,
    actionText: String? = null,
    actionColor: Color = MaterialTheme.colorScheme.primary,
    onActionClick: () -> Unit = {},
    onBackClick: () -> Unit = { controller?.navigateUp() }
) {
    // Box overlays its children: the title is centred at half the bar's width, so it sits between
    // the start-aligned icon and the end-aligned action.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(toolBarHeight)
            .padding(start = 16.dp)
    ) {
        // 返回图标
        if (controller != null) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable { onBackClick() }
            )
        }

        // 标题
        Text(
            text = title,
            modifier = titleModifier
                .fillMaxWidth(0.5f)
                .align(Alignment.Center),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = fontSize17,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )

        // 操作按钮
        if (actionText != null) {
            // clickable wraps the end padding, so the 16dp gap to the edge is part of the tap
            // area.
            Text(
                text = actionText,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { onActionClick() }
                    .padding(end = 16.dp),
                color = actionColor,
                fontSize = fontSize15
            )
        }
    }
}

/**
 * 二级页面返回按钮+间距
 */
@Composable
fun ComNavBarTow(
    navCtrl: NavController,
    function: (@Composable RowScope.() -> Unit)? = null
) {
    // Back button first, then the caller's items in the same vertically centred row.
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .padding(
                start = marginSpace18,
                end = marginSpace18,
                top = marginSpace10
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ComBackBtnOne(navCtrl = navCtrl)
        // Invoked with the Row's scope, so the caller can use RowScope modifiers such as weight.
        function?.invoke(this)
    }
}

/**
 * 二级页面返回按钮
 */
@Composable
fun ComBackBtnOne(navCtrl: NavController) {
    // A 36dp corner radius on a 36dp box draws a full circle; because padding precedes clickable,
    // only the inner 20dp square responds to taps.
    Image(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(36.dp)
            .background(
                color = backgroundColorLight,
                shape = RoundedCornerShape(36.dp)
            )
            .padding(8.dp)
            .clickable {
                navCtrl.navigateUp()
            }
    )
}
