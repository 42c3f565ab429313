/*
 * Builds a remembered video player state for a Compose screen, backed by a platform VideoView and
 * tied to the host lifecycle. rememberVideoPlayerState creates one VideoView, installs the
 * lifecycle observer, and builds a VideoPlayerStateImpl from the view, the audio manager, the
 * source and a coroutine scope. Playback is stopped when the composable leaves.
 * MediaPlayerLifecycle pauses on ON_PAUSE and restarts on ON_RESUME only when video was playing at
 * the pause.
 */
package top.briretia.weui.core.ui.components.videoplayer

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun rememberVideoPlayerState(
    videoSource: Uri,
    autoPlay: Boolean = true
): VideoPlayerState {
    val context = LocalContext.current
    // Remembered without keys, so a new videoSource reuses this same view.
    val videoView = remember { VideoView(context) }
    val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // 生命周期管理
    MediaPlayerLifecycle(videoView)

    // 状态管理
    val scope = rememberCoroutineScope()
    // Keyed on videoSource, so a new Uri builds a new state around the same view; a change to
    // autoPlay alone keeps the old state.
    val viewState = remember(videoSource) {
        VideoPlayerStateImpl(
            videoView,
            audioManager,
            videoSource,
            autoPlay,
            scope
        )
    }

    // The Unit key means stopPlayback runs once, when the composable leaves, not on a source
    // change.
    DisposableEffect(Unit) {
        onDispose {
            videoView.stopPlayback()
        }
    }

    return viewState
}

@Composable
private fun MediaPlayerLifecycle(
    videoView: VideoView
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Holds whether video was playing at the last ON_PAUSE, which decides the resume.
    val isPlaying = remember { mutableStateOf(false) }

    DisposableEffect(videoView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // Read before pause(), since after it isPlaying would be false.
                    isPlaying.value = videoView.isPlaying
                    if (videoView.isPlaying) {
                        videoView.pause()
                    }
                }

                Lifecycle.Event.ON_RESUME -> {
                    // For example, playing at pause gives true and playback restarts; if it was
                    // already paused, it stays paused.
                    if (isPlaying.value) {
                        videoView.start()
                    }
                }

                else -> {}
            }
        }
        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
