/*
 * Backs a device search screen. On creation it fetches the device list and stores it in the shared
 * device view model, not in its own state. Its own page state holds only the typed search text. A
 * click on an item records that bean in the shared state, then routes according to the pageType
 * argument.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.ComEventBus
import com.fenvilor.xiaomionline.utils.RouteUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import top.briretia.weui.core.utils.LogUtils

@HiltViewModel
class CarSearchVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sharedDeviceVM: SharedDeviceVM,
    savedStateHandle: SavedStateHandle,
    private val repoImpl: DeviceRepoImpl
) : PageVM<CarSearchState>(CarSearchState()) {

    /**
     * Starts collecting the shared flow on the first subscriber, and keeps collecting after that.
     * Until then it holds the snapshot of the shared state taken when this view model was built.
     */
    val sharedDeviceState: StateFlow<SharedDeviceState> = sharedDeviceVM.uiState.stateIn(viewModelScope, SharingStarted.Lazily, sharedDeviceVM.uiState.value)

    /**
     * Nullable: if the argument is missing, every click falls into the else branch and does
     * nothing.
     */
    val pageType = savedStateHandle.get<Int>("pageType")

    init {
        LogUtils.d("CarSearchVM init...........")
        // Runs on every construction, so the list is fetched again each time the screen gets a new
        // view model.
        initDeviceList()
    }

    private fun initDeviceList() {
        // The loading flag is ignored. On success, the response payload is cast to a device list
        // and replaces the shared list, so other screens using the shared view model see it too.
        reqTask(
            showLoading = { isLoading -> },
            successBlock = { data ->
                val resp = data as DataResp<*>
                @Suppress("UNCHECKED_CAST")
                sharedDeviceVM.updateDataList(resp.data as List<DeviceBean>)
            },
            taskFlows = *arrayOf(toFlow { repoImpl.getDeviceList() })
        )
    }

    fun onItemClick(navCtrl: NavController, bean: DeviceBean) {
        // 0, 1 and 2 store the bean in shared state before navigating; 1 goes back and asks the
        // message list to refresh for it.
        when (pageType) {
            0 -> {
                sharedDeviceVM.updateBean(bean)
                RouteUtils.navTo(navCtrl, "car_detail")
            }

            1 -> {
                sharedDeviceVM.updateBean(bean)
                // 刷新消息列表
                navCtrl.navigateUp()
                // The event is posted after leaving this screen, so the screen it returns to can
                // reload.
                postEventBus(ComEventBus.RefreshData("REFRESH_MSG_LIST"))
            }

            2 -> {
                sharedDeviceVM.updateBean(bean)
                RouteUtils.navTo(navCtrl, "device_unbind/0")
            }

            else -> {
                // Nothing
            }
        }
    }

    fun updateSearchValue(searchValue: String) {
        setState {
            copy(searchValue = searchValue)
        }
        // Refetches only while the shared list is empty, so typing retries a load that returned no
        // devices.
        if(sharedDeviceVM.curDeviceList.isEmpty()) initDeviceList()
    }

}
