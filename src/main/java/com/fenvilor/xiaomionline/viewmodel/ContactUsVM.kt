/*
 * Hilt-injected page ViewModel with no behaviour of its own, starting from a default
 * ContactUsState.
 */
package com.fenvilor.xiaomionline.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ContactUsVM@Inject constructor(

): PageVM<ContactUsState>(ContactUsState()) {

}
