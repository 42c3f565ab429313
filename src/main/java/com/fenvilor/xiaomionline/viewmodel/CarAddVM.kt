package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.utils.ComEventBus
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 设备添加
 */
@HiltViewModel
class CarAddVM @Inject constructor(
	@ApplicationContext private val context: Context,
	private val repoImpl: DeviceRepoImpl
) : PageVM<CarAddState>(CarAddState()) {

	//扫码绑定时需要设置延迟的时间
	private var nextScanTime: Long = 0L

	/**
	 * 扫码绑定设备点击
	 */
	fun onBindDevice(imei: String) {
		// The 3s window starts only when a request finishes (completeBlock), so scans within 3s of a
		// finished bind are ignored.
		if (System.currentTimeMillis() > nextScanTime) {	//3s间隔
			reqTask(
				taskFlows = *arrayOf(toFlow { repoImpl.bind(imei) }),
				successBlock = {
					sendEffect { ComEffect.ShowToast(getStringById(R.string.add_device_success)) }
					postEventBus(event = ComEventBus.RefreshData(tag = "REFRESH_DEVICE_LIST"))
				},
				completeBlock = {
					nextScanTime = System.currentTimeMillis() + 3000
				}
			)
		}
	}

	/**
	 * 手动绑定设备点击
	 */
	fun onHandBindDevice() {
		// Binds whatever IMEI is in state, with no scan interval; the dialog is closed only in
		// successBlock.

		reqTask(
			taskFlows = *arrayOf(toFlow { repoImpl.bind(currentState.deviceImei) }),
			successBlock = {
				updateAddDlgVisible(addDlgVisible = false)
				sendEffect { ComEffect.ShowToast(getStringById(R.string.add_device_success)) }
				postEventBus(event = ComEventBus.RefreshData(tag = "REFRESH_DEVICE_LIST"))
			}
		)
	}

	/**
	 * 更新设备添加对话框是否显示
	 */
	fun updateAddDlgVisible(addDlgVisible: Boolean) {
		setState { copy(
addDlgVisible = addDlgVisible) }
	}

	/**
	 * 更新设备编号
	 */
	fun updateDeviceImei(deviceImei: String) {
		setState { copy(
deviceImei = deviceImei) }
	}
}
