package com.renmerix.sample.common.state

/**
 * MVI State
 *
 */
interface IUiState
