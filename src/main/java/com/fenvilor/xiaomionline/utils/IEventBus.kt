/*
 * Sealed root of bus events, so event kinds can only be declared in this package and module.
 */
package com.fenvilor.xiaomionline.utils

sealed interface IEventBus       //事件总线中事件的公共接口
