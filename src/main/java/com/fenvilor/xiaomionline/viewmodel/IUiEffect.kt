/*
 * Marker interface for UI effects, which declares no members.
 */
package com.fenvilor.xiaomionline.viewmodel

interface IUiEffect {
}
