/*
 * Holds a map camera as Compose state and moves it by stepwise animation. animate waits through
 * snapshotFlow for a non-zero size and then rewrites position in 18 steps of 16 ms. isMoving
 * combines an animation counter, the dragging flag and the move-end flag. projection is rebuilt
 * from position and size on every read. The Saver keeps only latitude, longitude and zoom.
 */
package com.renmerix.map.baidu_compose.position

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.IntSize
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Projection
import com.baidu.mapapi.model.LatLng
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * 地图相机状态: the camera of a BDMap. Its position, isMoving and projection are Compose state, so
 * what reads them follows the camera.
 */
class CameraPositionState(
    position: CameraPosition = CameraPosition(LatLng(39.915, 116.404), 12f)
) {
    var position by mutableStateOf(position)
        internal set

    /** The map's size in pixels, set by BDMap. */
    internal var size by mutableStateOf(IntSize.Zero)

    internal var isDragging by mutableStateOf(false)

    /**
     * Counts running animate calls.
     */
    private var animations by mutableIntStateOf(0)

    /**
     * Set only through setMoveEnd. It starts true, so a new state is not moving.
     */
    private var moveEnded by mutableStateOf(true)

    /** True while the camera animates or is dragged, and between setMoveEnd(false) and setMoveEnd(true). */
    val isMoving: Boolean
        get() = animations > 0 || isDragging || !moveEnded

    /** Null until the map has a size. */
    val projection: Projection?
        get() = size.takeIf { it != IntSize.Zero }?.let {
            Projection(MapStatus(position.latLng, position.zoom), it.width, it.height)
        }

    /**
     * Moves the camera to where the update leads, in ANIMATION_STEPS steps over about 300 ms. It
     * waits until the map has a size, as the update may depend on it. Each step works the update
     * out against the camera as it is then, so what the update leaves alone (the centre of a
     * zoomTo, the zoom of a newLatLng) follows the moves that run at the same time.
     */
    suspend fun animate(update: MapStatusUpdate) {
        // Suspends until size is non-zero. The size read here is used for every step, so a resize
        // during the animation is not seen by it.
        val mapSize = snapshotFlow { size }.first { it != IntSize.Zero }
        // A counter rather than a flag, so overlapping animations keep isMoving true until the
        // last of them ends.
        animations++
        try {
            for (step in 1..ANIMATION_STEPS) {
                delay(ANIMATION_STEP_MS)
                // Re-read on every step, so a drag or another animation that moved the camera in
                // between becomes the new start.
                val from = position
                val to = update.newMapStatus(MapStatus(from.latLng, from.zoom), mapSize.width, mapSize.height)
                // the share of the way that is left, so the last step lands on the target
                val f = 1.0 / (ANIMATION_STEPS - step + 1)
                // With 18 steps, step 1 moves 1/18 of the remaining gap, step 17 moves 1/2, and
                // step 18 has f = 1 and lands exactly on the target. The zoom is blended in Double
                // and narrowed back to Float.
                position = CameraPosition(
                    LatLng(
                        from.latLng.latitude + (to.target.latitude - from.latLng.latitude) * f,
                        from.latLng.longitude + (to.target.longitude - from.latLng.longitude) * f
                    ),
                    (from.zoom + (to.zoom - from.zoom) * f).toFloat()
                )
            }
        } finally {
            // In finally, so a coroutine cancelled during delay still lowers the counter.
            animations--
        }
    }

    /** 移动到目标位置, keeping the zoom. */
    suspend fun onAnimateTo(target: LatLng) = animate(MapStatusUpdateFactory.newLatLng(target))

    /** Marks a run of camera moves: false at its start, true at its end. */
    fun setMoveEnd(isMoveEnd: Boolean) {
        moveEnded = isMoveEnd
    }

    companion object {
        private const val ANIMATION_STEPS = 18
        private const val ANIMATION_STEP_MS = 16L

        @JvmField
        val Saver: Saver<CameraPositionState, *> = listSaver(
            save = {
                listOf(it.position.latLng.latitude, it.position.latLng.longitude, it.position.zoom.toDouble())
            },
            restore = { CameraPositionState(CameraPosition(LatLng(it[0], it[1]), it[2].toFloat())) }
        )

    }
}
