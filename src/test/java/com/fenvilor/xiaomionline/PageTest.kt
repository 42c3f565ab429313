package com.fenvilor.xiaomionline

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.data.repository.TestBackend
import com.fenvilor.xiaomionline.utils.AppUserUtil
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The helper of the page tests: each test is a fresh install on a phone, against a fresh backend
 * stand-in. The host's part that Robolectric leaves out is done here: the manifest's androidx.startup
 * provider runs at process start, and effects are dispatched to the main thread as on a phone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class PageTest {
    /**
     * An empty rule because ActivityScenario launches the activities; effects run on the main
     * looper as on a phone.
     */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(effectContext = Dispatchers.Main)

    /**
     * Null until the first start(); back() without a start throws on the !!.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun freshInstall() {
        // The backend restarts first, so no token from an earlier test stays valid.
        TestBackend.restart()
        AppUserUtil.onUserDelete()
        AppUserUtil.setSavePwd(false)
        AppUserUtil.setRefuseGpsPermission(false)
        AppUserUtil.setScenarioTypeList(emptyList())
        // Consent is preset so most tests skip the dialog; tests of the dialog clear it.
        AppUserUtil.setAgreePrivacy(true)
        // Last, so the initializers run against the reset settings.
        startProcess()
    }

    @After
    fun close() {
        // A scenario that is already destroyed is skipped, so calling this from start and again
        // from @After is harmless.
        scenario?.takeIf { it.state != Lifecycle.State.DESTROYED }?.close()
    }

    /** Starts MainActivity (closing the one before, if open) and skips its splash ad. */
    fun start(): ActivityScenario<MainActivity> {
        // Only one MainActivity is open at a time.
        close()
        return ActivityScenario.launch(MainActivity::class.java).also {
            scenario = it
            // Waits up to 5 s for the skip text; a splash without it fails start with the
            // waitUntil error.
            click("跳过")
        }
    }

    /** The system Back, on MainActivity or on [activity]. */
    fun back() = back(scenario!!)

    /**
     * Runs on the main thread and returns the same scenario for chaining; the generic form serves
     * activities a test launches itself.
     */
    fun <A : ComponentActivity> back(activity: ActivityScenario<A>): ActivityScenario<A> =
        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** A registered account, stored as logged in (as after a login), that has bound the trackers [imeis]. */
    fun signIn(phone: String, vararg imeis: String) = runBlocking {
        // Suspending calls, hence runBlocking; bind goes through the real repo with the token that
        // signIn stored.
        TestBackend.signIn(phone)
        imeis.forEach { DeviceRepoImpl().bind(it) }
    }

    /** Taps the page's get-code button; once its request is done, the code that the server sent to [account] for [type]. */
    fun requestCode(account: String, type: Int): String {
        click(text(R.string.get_verify_code))
        // Waits on the server's record of the sent code, since the code never appears on screen.
        waitUntil("the SMS code") { TestBackend.server.sentCode(account, type) != null }
        // Then waits for the request's progress indicator to go, so the page is idle when the test
        // goes on.
        loaded()
        // Not null here, since the wait above ended only after it was.
        return TestBackend.server.sentCode(account, type)!!
    }

    /**
     * Formats with args, e.g. how_many_device with 3 gives "共3台设备".
     */
    fun text(resId: Int, vararg args: Any): String = MyApplication.application.getString(resId, *args)

    fun node(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        waitFor(text, substring)
        // When several nodes match, this takes the first in tree order.
        return rule.onAllNodesWithText(text, substring)[0]
    }

    fun click(text: String, substring: Boolean = false) {
        // Waits for the node and then taps its center.
        node(text, substring).performClick()
    }

    /**
     * Exact match unless substring is set; millis is real time, during which the looper clock
     * advances too.
     */
    fun waitFor(text: String, substring: Boolean = false, millis: Long = 5000) =
        waitUntil("\"$text\" shown", millis) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    fun waitGone(text: String, millis: Long = 5000) = waitGone(hasText(text), millis)

    /**
     * The matcher form serves conditions other than a plain text, e.g. a progress indicator.
     */
    fun waitGone(matcher: SemanticsMatcher, millis: Long = 5000) =
        waitUntil("${matcher.description} gone", millis) { rule.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }

    /** Waits for the toast [text], then forgets it, so that a next wait sees only a new one. */
    fun waitToast(text: String, millis: Long = 5000) {
        // Only the latest toast is compared, so a toast followed by another within the wait is
        // missed.
        waitUntil("toast \"$text\"", millis) { ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast() == text }
        // Clears the toast record, so the next waitToast cannot match this same toast again.
        ShadowToast.reset()
    }

    /** Waits until no request shows its progress (the loading toast, a list's refresh indicator). */
    fun loaded() = waitGone(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))

    /** Lets [millis] pass on the main looper's clock, where delays and timers run. */
    fun passTime(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Waits for [condition] while time passes as on a phone: each turn moves the main looper's clock on by the time
     * that has passed, running what was posted there (effects and toasts from other threads, delays, camera moves).
     * On a timeout the error tells what was awaited, the texts on screen and the last toast.
     */
    fun waitUntil(what: String = "the condition", millis: Long = 5000, condition: () -> Boolean) = try {
        // Starts the clock at the moment the wait begins.
        var last = System.nanoTime()
        // Polls until the condition holds, or throws ComposeTimeoutException after millis.
        rule.waitUntil(millis) {
            val now = System.nanoTime()
            // Moves the looper clock on by the real time since the previous poll, e.g. polls 16 ms
            // apart move it 16 ms, so a 2 s delay in the app ends after about 2 s of waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last))
            last = now
            // Checked after the looper has run, so it sees what that work produced.
            condition()
        }
    } catch (e: ComposeTimeoutException) {
        // Collected like AppLauncher's list, so the error shows every text on screen.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { n -> n.config[SemanticsProperties.Text].map { it.text } }
        // Keeps the timeout as the cause.
        throw AssertionError("Not seen: $what. Screen: $texts; last toast: ${ShadowToast.getTextOfLatestToast()}", e)
    }

    /** Types [value] into the input that shows [shown] (its placeholder while empty, else its text). */
    fun input(shown: String, value: String) {
        // Editable nodes whose own text or a descendant's text equals shown; a placeholder is
        // often a descendant.
        val field = hasSetTextAction() and (hasText(shown) or hasAnyDescendant(hasText(shown)))
        // Exactly one match is required, so an ambiguous label fails instead of typing into the
        // wrong field.
        waitUntil("one input showing \"$shown\"") { rule.onAllNodes(field).fetchSemanticsNodes().size == 1 }
        // Replaces the whole content rather than appending.
        rule.onNode(field).performTextReplacement(value)
    }

    /** Ticks or unticks the checkbox whose label starts with [label], by its box at the label's left. */
    fun tick(label: String) = node(label, substring = true).performTouchInput { click(centerLeft + Offset(10f, 0f)) }

    /** Taps the link [link] where the text that holds it draws it. */
    fun clickLink(link: String) {
        waitFor(link, substring = true)
        // The unmerged node is the Text itself, whose layout holds the link.
        val text = rule.onAllNodesWithText(link, substring = true, useUnmergedTree = true)[0]
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list with the text's layout.
        text.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // Middle character of the link: a link of length 4 at index 5 gives box 5 + 2 = 7, in the
        // node's own coordinates, which performTouchInput also uses.
        val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.indexOf(link) + link.length / 2)
        text.performTouchInput { click(box.center) }
    }

    /** Taps the [index]th (from the left) of the icons, controls without text, level with [text] or, with [below], under it. */
    fun clickIcon(text: String, index: Int = 0, below: Boolean = false) {
        // The reference row is the first node with that text.
        val row = node(text).fetchSemanticsNode().boundsInRoot
        // Clickable nodes that carry no text.
        val icons = rule.onAllNodes(hasClickAction() and noText)
        // withIndex keeps each node's place in icons, so the chosen one can still be addressed
        // after filtering and sorting.
        val found = icons.fetchSemanticsNodes().withIndex().filter { (_, n) ->
            if (below) n.boundsInRoot.top >= row.bottom else n.boundsInRoot.center.y in row.top..row.bottom
        }.sortedWith(compareBy({ it.value.boundsInRoot.top.takeIf { below } ?: 0f }, { it.value.boundsInRoot.left }))
        // Throws IndexOutOfBounds when fewer icons match; only the row text is waited for.
        icons[found[index].index].performClick()
    }

    /**
     * In the companion so that AppLauncher can reset the process without a PageTest instance.
     */
    companion object {
        /** A node without text, such as an icon. */
        val noText = SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }

        /**
         * What the platform does at process start: FileProvider knows no paths yet, and creating the manifest's
         * providers runs map/AppDataInitStartup.
         */
        fun startProcess() {
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
            // After FileProvider's path cache is emptied, clearing AppInitializer's singleton
            // through reflection lets initializers run again.
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            // Creating the startup provider under the manifest's authority runs its initializers,
            // as process start does.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.fenvilor.xiaomionline.androidx-startup")
        }
    }
}
