package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.utils.ComEventBus
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 设备添加
 */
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
		// The 3s window starts only when a request finishes (onFinish), so scans within 3s of a
		// finished bind are ignored.
		if (System.currentTimeMillis() > nextScanTime) {	//3s间隔
			reqTask(
				onFireFlows = arrayOf(toFlow { repoImpl.bind(imei) }),
				onSuccess = {
					sendEffect { ComEffect.ShowToast(getStringById(R.string.add_device_success)) }
					postEventBus(event = ComEventBus.RefreshData(key = "REFRESH_DEVICE_LIST"))
				},
				onFinish = {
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
		// onSuccess.
		reqTask(
			onFireFlows = arrayOf(toFlow { repoImpl.bind(currentState.deviceImei) }),
			onSuccess = {
				updateAddDlgVisible(addDlgVisible = false)
				sendEffect { ComEffect.ShowToast(getStringById(R.string.add_device_success)) }
				postEventBus(event = ComEventBus.RefreshData(key = "REFRESH_DEVICE_LIST"))
			}
		)
	}

	/**
	 * 更新设备添加对话框是否显示
	 */
	fun updateAddDlgVisible(addDlgVisible: Boolean) {
		setState { it.copy(addDlgVisible = addDlgVisible) }
	}

	/**
	 * 更新设备编号
	 */
	fun updateDeviceImei(deviceImei: String) {
		setState { it.copy(deviceImei = deviceImei) }
	}
}
