/*
 * Key function that maps every item to null.
 */
package com.fenvilor.xiaomionline.ui.car

object TravelItemDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
