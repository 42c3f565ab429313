/*
 * Key function that returns null for any item it receives.
 */
package com.fenvilor.xiaomionline.ui.car

object StatisticalReportNullKey : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?) = null
}
