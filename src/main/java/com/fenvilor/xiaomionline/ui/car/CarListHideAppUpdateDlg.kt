/*
 * Passes a request to hide the app update dialog on to the view model.
 */
package com.fenvilor.xiaomionline.ui.car

import com.fenvilor.xiaomionline.viewmodel.CarListVM

class CarListHideAppUpdateDlg(private val viewModel: CarListVM) {
    operator fun invoke() {
        viewModel.onHideAppUpdateDlg()
    }
}
