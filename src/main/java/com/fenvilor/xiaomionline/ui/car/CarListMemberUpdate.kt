package com.fenvilor.xiaomionline.ui.car

import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.viewmodel.CarListVM

class CarListMemberUpdate(private val viewModel: CarListVM) {
    operator fun invoke() {
        // Reads the stored user when invoked, not when this object is constructed.
        viewModel.updateMemberBean(AppUserUtil.getUserInfo())

    }
}
