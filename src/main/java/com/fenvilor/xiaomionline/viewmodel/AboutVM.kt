/*
 * Drives the About page. CheckUpdateVM is created with this view model as its parent and reports
 * back through onAppUpdateDlg or onLastVersion. Each of these rewrites the version label with a
 * status suffix, and onAppUpdateDlg also stores the update details for the dialog.
 * onHideAppUpdateDlg closes the dialog by clearing those details.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.VersionBean
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.utils.getPackageInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AboutVM @Inject constructor(repoImpl: MeRepoImpl) : PageVM<AboutState>(AboutState()),
    ICheckUpdateParent {

    val checkUpdateVM = CheckUpdateVM(this, repoImpl)

    /** 关闭弹窗 */
    fun onHideAppUpdateDlg() {
        // Only versionBean is cleared; versionText and isForceUpdate keep their last values.
        setState { copy(versionBean = null) }
    }

    /** app 有新版本 */
    override fun onAppUpdateDlg(bean: VersionBean, isForce: Boolean) {
        setState {
            copy(
                versionText = getVersionText(getStringById(R.string.have_last_version)),
                versionBean = bean,
                isForceUpdate = isForce,
            )
        }
    }

    /**
     * versionBean is left as it was, and the toast appears only when isShowToast is true.
     */
    override fun onLastVersion(isShowToast: Boolean) {
        setState { copy(versionText = getVersionText(getStringById(R.string.already_last_version))) }
        if (isShowToast) showToast(R.string.already_last_version)
    }
}

/**
 * With no info this returns V followed by the package versionName; otherwise it appends " | " and
 * the info.
 */
fun getVersionText(info: String? = null): String {
    var vInfo = "V${getPackageInfo().versionName}"
    info?.run { vInfo += " | $info" }
    return vInfo
}
