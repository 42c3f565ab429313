/*
 * Animates a marker along a track as a suspending loop that the UI steers through volatile fields:
 * restart runs the loop, and startMove, pauseMove, setTimeInterval and updateCurIndex change it
 * while it runs. The loop sleeps timeInterval ms per step and reads these fields again after every
 * sleep, so a change takes effect within one step. Pausing keeps the loop and its coroutine alive.
 * Calling restart again bumps generation, which ends the older loop at its next step. The object
 * starts paused, so nothing moves until startMove.
 */
package com.fenvilor.xiaomionline.map

import com.baidu.mapapi.model.LatLng
import kotlin.math.atan2
import kotlin.math.cos
import kotlinx.coroutines.delay

/**
 * 轨迹回放: moves a marker along the track points. Each leg between two points takes MOVE_STEPS
 * steps of timeInterval ms, so legs between fixes taken at even times keep their real speeds.
 */
class BDTrackMoveUtils {
    @Volatile
    private var timeInterval = 20L

    @Volatile
    private var isPaused = true

    /** Index of the point the marker last reached. */
    @Volatile
    private var curIndex = 0

    /** Counts restarts; a move loop ends once a later one has begun. */
    @Volatile
    private var generation = 0

    /** 已走过的轨迹点 */
    @Volatile
    var movedTrackList: List<LatLng> = emptyList()
        private set

    /** Milliseconds per step: smaller is faster. */
    fun setTimeInterval(timeInterval: Long) {
        this.timeInterval = timeInterval
    }

    fun startMove() {
        isPaused = false
    }

    /** The move loop waits where it is until startMove. */
    fun pauseMove() {
        isPaused = true
    }

    /** Moves on from this point (seek); the leg under way is left. */
    fun updateCurIndex(index: Int) {
        curIndex = index
    }

    fun setMovedTrackList(list: MutableList<LatLng>) {
        movedTrackList = list
    }

    /**
     * Plays the track from its first point to its last, and returns then (or once another restart
     * begins). onObjectMove gets every step: the index of the leg's first point and the place
     * between, and at each point reached its index and whether it is the last one. onObjectRotate
     * gets the heading of each leg.
     */
    suspend fun restart(
        trackPoints: List<LatLng>,
        onObjectMove: (index: Int, isLastPoint: Boolean, latLng: LatLng) -> Unit,
        onObjectRotate: (angle: Float) -> Unit,
    ) {
        // Taking this run's number first lets a later restart end this loop: after its next delay
        // the loop finds generation changed and returns.
        val run = ++generation
        curIndex = 0
        // trackPoints must hold at least one point; with exactly one, the loop below never runs
        // and the call returns at once.
        movedTrackList = listOf(trackPoints[0])
        while (run == generation && curIndex < trackPoints.lastIndex) {
            val index = curIndex
            val from = trackPoints[index]
            val to = trackPoints[index + 1]
            onObjectRotate(getAngle(index, trackPoints))
            var step = 0
            while (step < MOVE_STEPS) {
                delay(timeInterval)
                // A seek through updateCurIndex, or a newer restart, leaves the leg here with step
                // below MOVE_STEPS. The point-reached callback is then skipped, and the outer loop
                // picks up from the new curIndex.
                if (run != generation || index != curIndex) {
                    break
                }
                // While paused, each turn still waits timeInterval but counts no step.
                if (isPaused) {
                    continue
                }
                step++
                if (step < MOVE_STEPS) {
                    // Steps 1 to 9 give places at tenths of the leg, e.g. step 3 lies 30% of the
                    // way from `from` to `to`; the tenth step is reported below as the point
                    // itself.
                    val f = step.toDouble() / MOVE_STEPS
                    onObjectMove(
                        index, false,
                        LatLng(
                            from.latitude + (to.latitude - from.latitude) * f,
                            from.longitude + (to.longitude - from.longitude) * f
                        )
                    )
                }
            }
            // Only a leg finished in full advances curIndex and the moved list. With the default
            // 20 ms, a leg takes 10 × 20 = 200 ms of unpaused time.
            if (step == MOVE_STEPS) {
                curIndex = index + 1
                movedTrackList = movedTrackList + to
                onObjectMove(index + 1, index + 1 == trackPoints.lastIndex, to)
            }
        }
    }

    /**
     * Heading of the leg from points[index] to the next point, degrees clockwise from north (the
     * marker's rotation).
     */
    fun getAngle(index: Int, points: List<LatLng>): Float {
        val from = points[index]
        val to = points[index + 1]
        // A degree of longitude shrinks with cos(latitude), so the east offset is scaled to be
        // comparable with the north offset; at 60° a degree east counts half.
        val east = (to.longitude - from.longitude) * cos(Math.toRadians(from.latitude))
        val north = to.latitude - from.latitude
        // atan2(east, north) is measured from north toward east in −180..180; adding 360 and
        // taking the remainder maps it to 0..360, so due west gives −90 + 360 = 270.
        return ((Math.toDegrees(atan2(east, north)) + 360) % 360).toFloat()
    }

    private companion object {
        const val MOVE_STEPS = 10
    }
}
