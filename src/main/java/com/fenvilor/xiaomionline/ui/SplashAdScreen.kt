/*
 * Shows a full-screen splash ad: a remote image cropped to fill the screen, with a button in the
 * top-end corner that calls onCloseAd when tapped.
 */
package com.fenvilor.xiaomionline.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

@Composable
fun SplashAdScreen(onCloseAd: () -> Unit) {
    Box(Modifier.fillMaxSize()) {
        // ContentScale.Crop fills the screen and trims the image's overflowing edges.
        AsyncImage(
            "http://img.daimg.com/uploads/allimg/200607/1-20060G34P6.jpg",
            null,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The button is declared after the image so it draws on top, and statusBarsPadding keeps
        // it below the status bar.
        Button(
            onClick = onCloseAd,
            Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
        ) {
            Text("跳过")
        }
    }
}
