package com.renmerix.sample.common.state

/**
 * MVI Effect
 *
 */
interface IUiEffect
