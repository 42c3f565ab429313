package com.fenvilor.xiaomionline.ui.alarm

/**
 * Maps a list index to the key computed from the item at that index.
 */
private class AlarmTypeFilterKeyProvider<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    
    override fun invoke(index: Int): Any = key(items[index])
}
