/*
 * Login effects built on ComEffect, where NavigateTo carries one URL string.
 */
package com.fenvilor.xiaomionline.viewmodel

sealed class LoginEffect:ComEffect() {

    data class NavigateTo(val okUrl:String) :LoginEffect()
}
