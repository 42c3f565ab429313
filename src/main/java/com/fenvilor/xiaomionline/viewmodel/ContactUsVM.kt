package com.fenvilor.xiaomionline.viewmodel

import javax.inject.Inject

/**
 * Adds nothing to PageVM; all behavior comes from the base class.
 */
class ContactUsVM@Inject constructor(

): PageVM<ContactUsState>(ContactUsState()) {

}
