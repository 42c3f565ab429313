/*
 * Holds the message settings page state and offers one setter per field. Each setter copies the
 * given value into the state through setState without checking it. The setters are independent, so
 * they can be called in any order.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class MessageSettingVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repoImpl: AccountRepoImpl
) : PageVM<MessageSettingState>(MessageSettingState()) {

    fun onAllowNoticeChecked(allowNoticeChecked: Boolean) {
        setState {
            copy(allowNoticeChecked = allowNoticeChecked)
        }
    }

    /**
     * Any Int is stored as the selected tab, so keeping it in range is up to the caller.
     */
    fun onChaneTabSelTag(tabSelTag: Int) {
        setState {
            copy(tabSelTag = tabSelTag)
        }
    }

    fun updatePopupIntroduceVisible(popupIntroduceVisible: Boolean) {
        setState {
            copy(popupIntroduceVisible = popupIntroduceVisible)
        }
    }

}
