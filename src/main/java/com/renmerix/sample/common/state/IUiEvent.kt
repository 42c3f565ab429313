package com.renmerix.sample.common.state

/**
 * MVI Event
 *
 */
interface IUiEvent
