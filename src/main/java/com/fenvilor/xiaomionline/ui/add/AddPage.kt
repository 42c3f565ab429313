/*
 * Declares a composable page function that takes a NavController and emits no UI.
 */
package com.fenvilor.xiaomionline.ui.add

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun AddPage(navController: NavController) {
}
