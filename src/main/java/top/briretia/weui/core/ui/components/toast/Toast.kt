/*
 * Shows one centered toast driven by a ToastState. Callers change the state through show and hide.
 * rememberToastState both keeps the state and, while visible is true, composes the popup and runs
 * the auto-hide timer inside the caller's composition. The plain fields are written before the two
 * Compose state values change, so the recomposition those changes trigger reads the new title,
 * icon, duration and mask.
 */
package top.briretia.weui.core.ui.components.toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.delay
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.utils.clickableWithoutRipple
import kotlin.time.Duration

/**
 * LOADING is the only icon; a null icon draws nothing above the title.
 */
enum class ToastIcon {
    LOADING
}

/**
 * A toast in the middle of the screen, shown through [show] until [hide] or until its duration
 * ends; with a mask the screen under it takes no taps.
 */
class ToastState {
    /**
     * Compose state, so changing it recomposes whatever called rememberToastState; only show and
     * hide write it.
     */
    var visible by mutableStateOf(false)
        private set
    internal var title = ""
    internal var icon: ToastIcon? = null
    internal var duration = Duration.INFINITE
    internal var mask = false
    /**
     * Show counter that keys the timer: a second show while visible moves it from 1 to 2, which
     * cancels the old delay and starts the new one.
     */
    internal var shown by mutableIntStateOf(0)

    fun show(title: String, icon: ToastIcon?, duration: Duration, mask: Boolean) {
        this.title = title
        this.icon = icon
        this.duration = duration
        this.mask = mask
        // Bumped even when visible is already true, because writing true again to visible would
        // not trigger a recomposition.
        shown++
        visible = true
    }

    /**
     * Leaves title, icon and mask as they are; the next show overwrites them.
     */
    fun hide() {
        visible = false
    }
}

/**
 * The apply block runs on every recomposition, so the popup exists only while the caller keeps
 * calling this.
 */
@Composable
fun rememberToastState(): ToastState = remember { ToastState() }.apply {
    if (visible) {
        LaunchedEffect(shown) {
            // Duration.INFINITE skips the delay, so such a toast stays until hide is called.
            if (duration.isFinite()) {
                delay(duration)
                hide()
            }
        }
        Popup(alignment = Alignment.Center) {
            // With mask, a full-screen box whose no-op click swallows taps; without it, the box
            // only wraps the toast.
            Box(
                if (mask) Modifier.fillMaxSize().clickableWithoutRipple {} else Modifier,
                contentAlignment = Alignment.Center
            ) {
                Column(
                    Modifier
                        .background(Color(0xE6333333), RoundedCornerShape(bgCorner12))
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    when (icon) {
                        ToastIcon.LOADING -> CircularProgressIndicator(Modifier.size(36.dp), Color.White, 3.dp)
                        null -> {}
                    }
                    // An empty title draws no text, leaving a bare spinner.
                    if (title.isNotEmpty()) {
                        Text(title, Modifier.padding(top = 12.dp), Color.White, fontSize15)
                    }
                }
            }
        }
    }
}
