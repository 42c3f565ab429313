@file:JvmName("AboutVMKt")

package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.utils.getPackageInfo

fun getVersionText(info: String? = null): String {
    var vInfo = "V${getPackageInfo().versionName}"
    // With info, a suffix is added, so versionName 1.2 and info "x" give "V1.2 | x".
    info?.run { vInfo += " | $info" }
    return vInfo
}
