/*
 * Key function that ignores its item and always returns null.
 */
package com.fenvilor.xiaomionline.ui.car

class CarListNullKey {
    operator fun invoke(item: Any?): Nothing? {
        return null
    }
}
