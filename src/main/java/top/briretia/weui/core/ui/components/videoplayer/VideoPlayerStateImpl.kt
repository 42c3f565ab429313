/*
 * Wraps a VideoView for one source. Construction sets the URI at once. With autoPlay, a prepared
 * listener asks for music-stream audio focus and then starts playback.
 */
package top.briretia.weui.core.ui.components.videoplayer

import android.media.AudioManager
import android.net.Uri
import android.widget.VideoView
import kotlinx.coroutines.CoroutineScope

/**
 * The player of one video source, with the view that shows it.
 */
interface VideoPlayerState {
    val videoView: VideoView
}

/**
 * Sets [videoSource] on [videoView]; with [autoPlay] playback starts, holding the audio focus, as
 * soon as the video is ready.
 */
class VideoPlayerStateImpl(
    override val videoView: VideoView,
    private val audioManager: AudioManager,
    videoSource: Uri,
    autoPlay: Boolean,
    scope: CoroutineScope
) : VideoPlayerState {
    init {
        videoView.setVideoURI(videoSource)
        if (autoPlay) {
            // The listener runs once the video is prepared; without autoPlay none is set, so
            // playback waits for a start call from elsewhere.
            videoView.setOnPreparedListener {
                // The deprecated overload is used with a null listener, so focus changes are never
                // reported back here.
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                videoView.start()
            }
        }
    }
}
