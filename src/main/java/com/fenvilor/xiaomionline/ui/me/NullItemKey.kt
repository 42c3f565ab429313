package com.fenvilor.xiaomionline.ui.me

/**
 * @Desc returns null for any item
 */
class NullItemKey : (Any?) -> Nothing? {
    /**
     * Every item maps to null, whatever its value.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
