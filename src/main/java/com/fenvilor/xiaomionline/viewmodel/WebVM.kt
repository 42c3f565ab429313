/*
 * Web page view model starting from an empty WebState; it keeps the injected application context
 * and adds no methods.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class WebVM @Inject constructor(
    @ApplicationContext private val context: Context
) : PageVM<WebState>(WebState())
