/*
 * Keeps one selected device and a device list in shared UI state, loads them through a page view
 * model's request task, and then fills in each online device's street address with a
 * Baidu-coordinate place lookup. Each successful load first cancels and clears the pending lookups
 * and then starts new ones on the IO dispatcher. Lookups write back into state only if the device
 * is still at the same list index, so a late answer cannot land on the wrong entry.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.map.repo.LocationTrackingRepository
import com.fenvilor.xiaomionline.utils.cancelClearJobs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import top.briretia.weui.core.utils.LogUtils

class SharedDeviceVM @Inject constructor(
    private val repoImpl: DeviceRepoImpl,
) : BaseVM<SharedDeviceState, IUiEffect>(SharedDeviceState()) {
    /**
     * Holds the running address lookups so that the next successful load can cancel them before it
     * starts its own.
     */
    private val geo2AddressJobs = mutableListOf<Job>()

    val curBean: DeviceBean get() = uiState.value.bean
    val curDeviceList: List<DeviceBean> get() = uiState.value.dataList

    /**
     * 获取一个设备信息数据
     */
    fun onCurDevice(
        pageVM: PageVM<out UiState>,
        isGeo2Address: Boolean = false,
        showLoading: ((Boolean) -> Unit)? = {
            pageVM.updateLoading(it)
        },
        completeBlock: () -> Unit = {}
    ) {
        // The imei is captured when the request starts, so the reply can be checked against
        // whatever device is selected when it arrives.
        val curImei = curBean.imei
        pageVM.reqTask(
            showLoading = showLoading,
            successBlock = { resp: BaseResp ->
                // 防止返回时已经切换 imei 了
                if (curImei == curBean.imei) {
                    val bean = (resp as DataResp<DeviceBean>).data
                    updateBean(bean)
                    if (isGeo2Address) {
                        cancelClearJobs(geo2AddressJobs)
                        val dataList = curDeviceList
                        // If the device is no longer in the list, indexOfFirst gives -1 and no
                        // address lookup is started.
                        val index = dataList.indexOfFirst { it.imei == curImei }
                        if (index >= 0) {
                            // Passing the fresh bean as lastBean makes the lookup update both the
                            // selected bean and its list entry.
                            onGeo2Address(index, dataList, bean)
                        }
                    }
                }
            },
            completeBlock = completeBlock,
            taskFlows = *arrayOf(toFlow {
                repoImpl.getDeviceInfo(curImei)
            })
        )
    }

    /**
     * Replaces the whole list, then starts one lookup per entry; offline entries are skipped
     * inside the lookup.
     */
    fun onDeviceList(pageVM: PageVM<out UiState>, showLoading: ((Boolean) -> Unit)?) {
        pageVM.reqTask(
            showLoading = showLoading,
            successBlock = { resp: BaseResp ->
                cancelClearJobs(geo2AddressJobs)
                val dataList = (resp as DataResp<List<DeviceBean>>).data
                updateDataList(dataList)
                dataList.forEachIndexed { i, _ ->
                    onGeo2Address(i, dataList)
                }
            },
            taskFlows = *arrayOf(toFlow {
                repoImpl.getDeviceList()
            })
        )
    }


    /**
     * 使用百度(BD)坐标查询设备所在地址
     */
    private fun onGeo2Address(
        index: Int,
        list: List<DeviceBean>,
        lastBean: DeviceBean? = null,
    ) {
        // A single-device refresh looks up the fresh bean's place, not the list entry's.
        val bean = lastBean ?: list[index]
        // Devices whose onlineState is 0 get no lookup and keep their current address.
        if (bean.onlineState == 0) return
        geo2AddressJobs += viewModelScope.launch(Dispatchers.IO) {
            LocationTrackingRepository.queryPoiResult(
                point = bean.toLatLngBD(),
                onSuccess = { poiInfoList ->
                    if (poiInfoList.isNotEmpty()) {
                        setState {
                            // The list may have changed since launch: for example, if the lookup
                            // ran for index 3 but the list now holds 2 items, copy() leaves the
                            // state as it is.
                            if (index >= dataList.size || bean.imei != dataList[index].imei) {
                                copy()
                            } else {
                                // 两种情况，一种是查询列表，一种是查询一个工作车辆
                                val address = kotlin.run {
                                    val addr = poiInfoList[0].address
                                    val name = poiInfoList[0].name
                                    // The shown address is the first result's address with its
                                    // name appended directly, with no separator.
                                    addr + name
                                }.also {
                                    LogUtils.d("onGeo2Address onSuccess $index $it")
                                }
                                val tmpBean = (lastBean ?: dataList[index]).copy(
                                    _poiAddress = address,
                                )
                                val tmpDataList = dataList.toMutableList()
                                tmpDataList[index] = tmpBean
                                // The selected bean is replaced only for a single-device refresh,
                                // where lastBean is non-null; a full-list lookup changes only the
                                // list.
                                copy(
                                    bean = lastBean?.run { tmpBean } ?: this.bean,
                                    dataList = tmpDataList
                                )
                            }
                        }
                    }
                },
                onFailed = {
                    LogUtils.d("onStayGeo2Address onFailed $index $it")
                }
            )
        }
    }

    fun updateBean(bean: DeviceBean) {
        setState {
            copy(bean = bean)
        }
    }

    fun updateDataList(dataList: List<DeviceBean>) {
        setState {
            copy(dataList = dataList)
        }
    }

    /**
     * Applies any change the caller builds from the current state.
     */
    fun update(reduce: SharedDeviceState.() -> SharedDeviceState) {
        setState {
            reduce()
        }
    }
}
