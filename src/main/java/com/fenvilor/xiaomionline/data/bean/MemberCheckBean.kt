/*
 * Holds one integer, exist, which defaults to zero when absent.
 */
package com.fenvilor.xiaomionline.data.bean

data class MemberCheckBean(
    var exist: Int = 0
)
