/*
 * Compose dialog helpers built on WeDialog: a single-field input dialog, two confirm dialogs that
 * own their visibility, and an app-update dialog that downloads and opens an APK. The input dialog
 * depends entirely on its caller's visible flag and callbacks. The remember-based helpers return a
 * ComDlgStateOne: its visible flag decides whether the dialog is composed, and hide runs before
 * the positive callback and on a mask tap or dismiss. The update dialog keeps its phase in a
 * remembered string id, which labels the button and picks what the text area shows.
 */
package com.fenvilor.xiaomionline.ui.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.VersionBean
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.showGlobalToast
import com.fenvilor.xiaomionline.ui.widget.progress.MeProgress
import com.fenvilor.xiaomionline.utils.getAppChannel
import top.briretia.weui.core.ui.components.dialog.WeDialog
import top.briretia.weui.core.utils.LogUtils
import top.briretia.weui.core.utils.openFile
import java.io.File

/**
 * 可输入的对话框
 *
 * @param visible 是否可见
 * @param title 标题
 * @param value 输入值
 * @param onValueChange 输入变化
 * @param onOk 确定操作
 * @param onCancel 取消，关闭操作
 */
@Composable
fun ComInputDlg1(
    visible: Boolean,
    title: String,
    placeValue: String? = null,
    value: String = "",
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onOk: () -> Unit,
    onCancel: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // Remembered outside the visible check, so the same requester survives while the dialog is
    // hidden and is attached to the field again each time it is shown.
    val focusRequester = remember { FocusRequester() }
    if (visible) {
        WeDialog(title, {
            MeInput(value,
                onValueChange,
                height = 41.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                    .focusRequester(focusRequester),
                placeholderText = placeValue,
                keyboardOptions = keyboardOptions,
                contentPadding = PaddingValues(0.dp)
            )
            // Asked from within the dialog: its window composes the field only when first laid out.
            LaunchedEffect(Unit) {
                // Runs each time the dialog content enters composition, so every reopening moves
                // focus back to the field.
                focusRequester.requestFocus()
            }
        }, onPositive = onOk, onClickMask = onCancel, onDismiss = onDismiss)
    }
}

/**
 * Confirms a delete with fixed strings. Confirm hides the dialog first and then runs onPositive,
 * while a mask tap or dismiss only hides it.
 */
@Composable
fun rememberComDeleteDlg1(onPositive: () -> Unit) = remember {
    // Created once per call site with no keys. The apply block runs on every recomposition, so the
    // latest onPositive lambda is the one invoked.
    ComDlgStateOne()
}.apply {
    if (visible) {
        WeDialog(
            title = stringResource(R.string.delete_confirm),
            content = buildAnnotatedString { append(getStringById(R.string.delete_tip1)) },
            confirmText = stringResource(R.string.confirm_delete),
            onPositive = {
                hide()
                onPositive()
            },
            onClickMask = ::hide,
            onDismiss = ::hide
        )
    }
}

/**
 * Same flow as the delete dialog but with caller-supplied texts. The confirm and cancel defaults
 * are resolved in the caller's composition.
 */
@Composable
fun rememberComDlgOne(
    title: String? = null,
    contentText: String,
    confirmText: String = stringResource(R.string.confirm),
    cancelText: String = stringResource(R.string.cancel),
    onPositive: () -> Unit
) = remember {
    // The state persists across recompositions while the texts are read fresh each time, so a new
    // contentText shows in an open dialog.
    ComDlgStateOne()
}.apply {
    if (visible) {
        WeDialog(
            title,
            content = buildAnnotatedString { append(contentText) },
            confirmText = confirmText,
            cancelText = cancelText,
            onPositive = {
                hide()
                onPositive()
            },
            onClickMask = ::hide,
            onDismiss = ::hide
        )
    }
}

/**
 * Shows nothing when bean is null. With forceUpdate set, the dialog properties turn off back press
 * and outside taps, and no mask click handler is passed.
 */
@Composable
fun AppUpdateDlg(bean: VersionBean?, forceUpdate: Boolean, onDismiss: () -> Unit) {
    bean?.let {
        // The phase is immediate_update before the download, downloading while it runs, and
        // immediate_install after success; a failure sets it back to immediate_update. The summary
        // shows only in the first phase and the progress bar in the others.
        var okTextId by remember { mutableIntStateOf(R.string.immediate_update) }
        // Each progress callback value is converted to Float and passed to MeProgress.
        var progress by remember { mutableFloatStateOf(0f) }
        val context = LocalContext.current
        WeDialog(
            title = stringResource(R.string.version_update),
            confirmText = stringResource(okTextId),
            properties = DialogProperties(!forceUpdate, !forceUpdate, false),
            textArea = {
                if (okTextId == R.string.immediate_update)
                    Text(
                        text = bean.summary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 14.sp
                    )
                else
                    MeProgress(
                        Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp).height(66.dp),
                        progress
                    )
            },
            onPositive = {
                if (okTextId == R.string.downloading) {
                    // Taps while a download is running are ignored, so one dialog never starts two
                    // downloads at once.
                    return@WeDialog
                }
                val file = File(context.filesDir, "${BizUtils.APK_NAME_PREFIX}${getAppChannel()}${bean.version}.apk")
                val baseDir = context.filesDir.canonicalPath + File.separator
                if (!file.canonicalPath.startsWith(baseDir)) {
                    // The name is built from bean.version, so a value such as "../x" would resolve
                    // outside filesDir. The canonical-path check rejects such a name and keeps the
                    // phase unchanged.
                    showGlobalToast(R.string.download_fail_please_retry)
                    LogUtils.d("downloadFile onFailure invalid file name")
                    return@WeDialog
                }
                okTextId = R.string.downloading
                MeRepoImpl().downloadFile(
                    bean.url,
                    file,
                    BizUtils.APK_NAME_PREFIX,
                    { prog ->
                        progress = prog.toFloat()
                    },
                    {
                        // On success the button switches to the install label, and the APK is
                        // opened with the package-archive MIME type.
                        okTextId = R.string.immediate_install
                        openFile(
                            context,
                            file,
                            "application/vnd.android.package-archive"
                        )
                    },
                    { e ->
                        okTextId = R.string.immediate_update
                        // The toast is posted to the main executor, so it shows on the main thread
                        // whichever thread runs this failure callback. The phase reset above lets
                        // the user retry.
                        ContextCompat.getMainExecutor(context).execute { showGlobalToast(R.string.download_fail_please_retry) }
                        LogUtils.d("downloadFile onFailure $e")
                    })
            },
            onClickMask = if (forceUpdate) null else onDismiss,
            onDismiss = onDismiss
        )
    }
}
