package com.fenvilor.xiaomionline.ui.alarm

/**
 * A shared lambda that returns null for any argument it receives.
 */
private val alarmTypeFilterNullContent: (Any) -> Nothing? = { null }
