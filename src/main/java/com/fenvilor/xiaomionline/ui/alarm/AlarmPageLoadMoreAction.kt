package com.fenvilor.xiaomionline.ui.alarm

// Load-more callback that does nothing.
private suspend fun loadMoreStateAction() {
}
