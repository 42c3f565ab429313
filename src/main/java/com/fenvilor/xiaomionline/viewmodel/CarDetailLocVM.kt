/*
 * Drives the device-location map page: a one-second countdown loop decrements remainingTime and,
 * when it reaches zero, triggers a refresh that asks the shared device view model to reload the
 * current device with address lookup. The refresh sets remainingTime to 0, which pauses the
 * countdown until the reload's completion resets it to 15. The map buttons set centerTag and emit
 * a zoom-18 animate effect.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import top.briretia.weui.core.utils.LogUtils
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 车位定位页面ViewModel
 */
@HiltViewModel
class CarDetailLocVM @Inject constructor(
	private val sharedDeviceVM: SharedDeviceVM,
	locationTrackingViewModel: LocationTrackingViewModel
) : MapVM<CarDetailLocState>(CarDetailLocState(), locationTrackingViewModel) {

	//更新倒计时任务实例
	private var timerJob: Job? = null

	/** 设备状态流 **/
	val sharedDeviceState: StateFlow<SharedDeviceState> = sharedDeviceVM.uiState
		.stateIn(viewModelScope, SharingStarted.Lazily, sharedDeviceVM.uiState.value)

	/**
	 * 启动计时器
	 */
	fun startTimer() {
		// Cancels any earlier loop so that repeated calls never run two countdowns at once.
		timerJob?.cancel()
		timerJob = viewModelScope.launch {
			delay(1000L)
			while (true) {
				val newCountdown: Int = currentState.remainingTime - 1
				// While a refresh is pending, remainingTime is 0, so newCountdown is -1 and the
				// tick does nothing. Starting from 15, fourteen ticks count down to 1 and the
				// fifteenth triggers the refresh.
				if (newCountdown >= 0) {
					if (newCountdown == 0) {
						onRefresh()
					} else {
						updateRemainingTime(remainingTime = newCountdown)
					}
				}
				delay(1000L)
			}
		}
	}

	/*
	 * 取消定时器
	 */
	fun cancelTimer() {
		LogUtils.d("cancelTimer......")
		timerJob?.cancel()
		timerJob = null
	}

	/**
	 *  刷新车位信息按钮点击
	 */
	fun onRefresh() {
		// Adding 360 gives the refresh button a new target angle one full turn further on each
		// refresh.
		setState {
			copy(
				refreshRotateState = currentState.refreshRotateState + 360f		//旋转按钮360度
			)
		}
		// Zero pauses the countdown loop until completeBlock restores 15.
		updateRemainingTime(remainingTime = 0)
		sharedDeviceVM.onCurDevice(
			pageVM = this,
			isGeo2Address = true,
			completeBlock = {
				updateRemainingTime(remainingTime = 15)		//有返回后才开始计时
			},
		)
	}

	/**
	 * 地图加载完成回调
	 */
	override fun handleMapLoaded() {
		super.handleMapLoaded()
		setState {
			copy(
				isMapLoaded = true
			)
		}
		sendEffect { MapComEffect.MapAnimate(zoom = 18f) }
	}

	/**
	 * 地图中心车图标按钮
	 */
	fun onDeviceAnimate() {
		updateCenterTag(centerTag = 0)
		sendEffect { MapComEffect.MapAnimate(zoom = 18f) }
	}

	/**
	 * 地图中心自己图标按钮
	 */
	fun onMeAnimate() {
		// Location updates start only here, because initStartMapLocation is overridden to do
		// nothing.
		locationTrackingVM.startMapLocation()
		updateCenterTag(centerTag = 1)
		sendEffect { MapComEffect.MapAnimate(zoom = 18f) }
	}

	/**
	 * 更新时间
	 */
	private fun updateRemainingTime(remainingTime: Int) {
		setState {
			copy(
				remainingTime = remainingTime
			)
		}
	}

	/**
	 * 更新地图中心图标
	 */
	private fun updateCenterTag(centerTag: Int) {
		setState {
			copy(
				centerTag = centerTag
			)
		}
	}

	/**
	 * 初始化时不启动地图位置更新
	 */
	override fun initStartMapLocation() {
	}
}
