/*
 * Hilt-provided page view model for self-check, starting from a default SelfCheckState and holding
 * the application context and account repository.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

@HiltViewModel
class SelfCheckVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repoImpl: AccountRepoImpl
) : PageVM<SelfCheckState>(SelfCheckState())
