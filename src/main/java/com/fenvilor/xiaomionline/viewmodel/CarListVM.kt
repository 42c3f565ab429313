/*
 * Drives the car list screen. It loads devices into the shared SharedDeviceVM, filters them by
 * tab, loads member info and holds version-update dialog state. The device list lives in
 * sharedDeviceVM and is read back through sharedDeviceState, while the tab index, refresh flag,
 * member and version fields live in CarListState. Init runs the first load, subscribes to EventBus
 * for reload requests, then seeds and refreshes the member info and starts the update check.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.bean.VersionBean
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.ui.car.CarListMemberUpdate

import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.utils.ComEventBus
import com.fenvilor.xiaomionline.utils.EventBus
import com.fenvilor.xiaomionline.utils.RouteUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import top.briretia.weui.core.utils.LogUtils

@HiltViewModel
class CarListVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    private val repoImpl: DeviceRepoImpl,
    private val meRepoImpl: MeRepoImpl,
) : PageVM<CarListState>(CarListState()), ICheckUpdateParent {

    /**
     * Collecting starts only at the first subscriber, and the initial value is the shared VM's
     * current state, so the first read matches it.
     */
    val sharedDeviceState: StateFlow<SharedDeviceState> = sharedDeviceVM.uiState.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        sharedDeviceVM.uiState.value
    )

    init {
        onDeviceList()

        // Collects for the life of viewModelScope, and launch returns at once, so the init steps
        // below run without waiting for events.
        viewModelScope.launch {
            EventBus.events.collect { event ->
                when (event) {
                    is ComEventBus.RefreshData -> {
                        // Only the REFRESH_DEVICE_LIST tag reloads devices, and every other tag or
                        // event type is ignored.
                        when (event.tag) {
                            "REFRESH_DEVICE_LIST" -> {
                                LogUtils.d("EventBus.REFRESH_DEVICE_LIST execute..........")
                                onDeviceList()
                            }

                            else -> {

                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        }

        // The stored user seeds memberBean, so onMemberInfo only changes its name and portrait.
        CarListMemberUpdate(this)()
        onMemberInfo()

        // This VM is passed as the ICheckUpdateParent whose onAppUpdateDlg and onLastVersion
        // overrides appear below.
        CheckUpdateVM(this, meRepoImpl)

        LogUtils.d("CarListVM init......")
    }

    fun onDeviceList() {
        // Set before the request and cleared in completeBlock.
        updateIsRefreshing(true)
        reqTask(
            {}, {
                // Writes the response into sharedDeviceVM rather than into this VM's state, so
                // readers of sharedDeviceState, including this screen, see the new list.
                sharedDeviceVM.updateDataList((it as DataResp<List<DeviceBean>>).data)
            },
            completeBlock = { updateIsRefreshing(false) },
            taskFlows = *arrayOf(toFlow { repoImpl.getDeviceList() }))
    }

    fun onItemClick(navCtrl: NavController, bean: DeviceBean) {
        // A device with onlineState 0 can't be opened: a toast is shown and no navigation happens.
        if (bean.onlineState == 0) {
            showToast(R.string.device_not_active)
            return
        }
        // The selected device is stored in the shared VM before the route changes to car_detail.
        sharedDeviceVM.updateBean(bean)
        RouteUtils.navTo(navCtrl, "car_detail")
    }

    fun getCurTabList(dataList: List<DeviceBean>): List<DeviceBean> {
        if (currentState.curPageIndex == 0) {
            return dataList
        }

        //各Tab对应的设备状态
        val stateArr = arrayOf(4, 2, 0)
        // Tabs 1 to 3 map to the stateArr entries 4, 2 and 0. For example, tab 2 gives index 1 and
        // keeps devices with onlineState 2. An index above 3 throws
        // ArrayIndexOutOfBoundsException.
        val stateIndex = currentState.curPageIndex - 1
        return dataList.filter { it.onlineState == stateArr[stateIndex] }
    }

    private fun onMemberInfo() {
        //用户信息
        reqTask(null, {
            val data: MemberBean = (it as DataResp<MemberBean>).data
            // Only the name and portrait come from the response, and the other fields keep their
            // current memberBean values. The result is saved through AppUserUtil before the state
            // update.
            val bean = currentState.memberBean.copy(_name = data.name, portraitUrl = data.portraitUrl)

            AppUserUtil.setUserInfo(bean)
            updateMemberBean(bean)
        }, taskFlows = *arrayOf(toFlow { meRepoImpl.getMemberInfo() }))
    }

    //更新用户信息
    fun updateMemberBean(bean: MemberBean) {
        setState { copy(memberBean = bean) }
    }

    //刷新中
    private fun updateIsRefreshing(isRefreshing: Boolean) {
        setState { copy(isRefreshing = isRefreshing) }
    }

    //更新当前Tab索引
    fun updateCurPageIndex(curPageIndex: Int) {
        setState { copy(curPageIndex = curPageIndex) }
    }

    //隐藏版本更新弹窗
    fun onHideAppUpdateDlg() {
        setState { copy(versionBean = null) }
    }

    //更新版本号
    override fun onAppUpdateDlg(bean: VersionBean, isForce: Boolean) {
        setState { copy(versionBean = bean, isForceUpdate = isForce) }
    }

    //已是最新版
    override fun onLastVersion(isShowToast: Boolean) {
        LogUtils.d("already_last_version......")
    }
}
