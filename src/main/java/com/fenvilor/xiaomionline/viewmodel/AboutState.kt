/*
 * Holds the About screen's state: the version label, any pending update details and whether that
 * update is forced.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.VersionBean

data class AboutState(
    val versionText: String = getVersionText(),
    val versionBean: VersionBean? = null,
    val isForceUpdate: Boolean = false,
) : UiState
