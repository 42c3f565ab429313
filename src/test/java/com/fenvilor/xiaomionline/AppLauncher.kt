/*
 * Launches the app once for a look at its first screen. It resets process state as PageTest does,
 * lets Compose settle, draws the decor view into a bitmap and saves it as PNG. It then lists every
 * text node. Screenshot and text list come from the same idle point, so they match.
 */
package com.fenvilor.xiaomionline

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.fenvilor.xiaomionline.data.repository.TestBackend
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host (not a test; run it with `mvn -B -q test -Dtest=AppLauncher`): starts the
 * backend stand-in, points the app at it, runs MainActivity under Robolectric, writes the screen it
 * shows to target/screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * The rule launches no activity itself; effects run on the main dispatcher, which
     * Robolectric's main looper drives.
     */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(effectContext = Dispatchers.Main)

    @Test
    fun start() {
        println("Backend stand-in at ${TestBackend.server.baseUrl}")
        // Empties FileProvider's cache and reruns the startup initializers before the activity
        // exists.
        PageTest.startProcess()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitForIdle()
            // onActivity runs on the main thread, where drawing must happen; NATIVE graphics mode
            // makes the canvas produce real pixels.
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // createBitmap throws on a zero width or height, so the window must already be
                // laid out, which waitForIdle provides.
                val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(screen))
                // The path is relative to the working directory, and the target folder must
                // already exist.
                File("target/screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // The unmerged tree lists texts inside merged nodes such as buttons one by one; each
            // node's Text is a list, hence the flatMap.
            val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            println("Screen written to target/screen.png; its texts:")
            texts.forEach { println("  $it") }
        }
    }
}
