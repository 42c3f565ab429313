/*
 * View model for the extra-service page, built on PageVM and starting from a default
 * ExtraServiceState whose force-update flag is false.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 其他服务
 */
@HiltViewModel
class ExtraServiceVM @Inject constructor(
    repoImpl: MeRepoImpl
) : PageVM<ExtraServiceState>(ExtraServiceState()) {

    fun onHideAppUpdateDlg() {
    }
}
