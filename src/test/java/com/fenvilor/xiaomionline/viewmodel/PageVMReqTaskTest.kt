/*
 * Tests PageVM.reqTask through ContactUsVM. Each request gets lambdas that append tagged lines to
 * log. The view model's effect flow is collected on an IO coroutine into a thread-safe list.
 * Success, business errors, empty data and thrown exceptions must each reach their block, with
 * loading shown before and hidden after. A 401 must reach only the effect flow. A request with
 * loading must be ignored while another one is still running.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.os.Looper
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.getStringById
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules every request of the app goes through: PageVM.reqTask, on a real view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PageVMReqTaskTest {
    private val vm = ContactUsVM()
    /**
     * This is a CopyOnWriteArrayList because the IO collector adds to it while the test thread
     * reads it in awaitEffect.
     */
    private val effects = CopyOnWriteArrayList<ComEffect>()
    private val collector = CoroutineScope(Dispatchers.IO)
    private val log = mutableListOf<String>()

    init {
        // Collection starts when JUnit builds the instance for a test method, so it is running
        // before that method sends any request.
        collector.launch { vm.effect.collect { effects.add(it) } }
    }

    @After
    fun tearDown() = collector.cancel()

    private fun resp(json: String): Flow<BaseResp> = flowOf(Gson().fromJson(json, DataResp::class.java))

    /**
     * The tag prefixes every log line. With the default empty tag, lines begin with a space, which
     * is why the error check filters on " error" and trims.
     */
    private fun request(task: Flow<BaseResp>, tag: String = "") = vm.reqTask(
        showLoading = { log += "$tag loading $it" },
        successBlock = { log += "$tag success ${it.code}" },
        errorBlock = { code, msg -> log += "$tag error $code $msg" },
        completeBlock = { log += "$tag complete" },
        taskFlows = arrayOf(task)
    )

    /**
     * Effects arrive on another thread, so this polls every 10 ms for up to 5 seconds. It then
     * asserts and prints whatever effects did arrive.
     */
    private fun awaitEffect(effect: ComEffect) {
        val end = System.currentTimeMillis() + 5000
        while (effect !in effects && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue("$effect not in $effects", effect in effects)
    }

    @Test
    fun eachOutcomeReachesItsBlock() {
        request(resp("""{"code":0,"msg":"ok","data":{"id":1}}"""))
        // With a flow that emits at once, the whole sequence is logged before reqTask returns:
        // loading on, success, complete, then loading off.
        assertEquals(listOf(" loading true", " success 0", " complete", " loading false"), log)

        log.clear()
        request(resp("""{"code":1010,"msg":"账号未注册"}"""))
        // Code 0 with no data still counts as an error with code 0 and the text 数据为空. A thrown
        // exception becomes code -1, with the req_fail text followed by the exception message.
        request(resp("""{"code":0,"msg":"ok"}"""))
        request(flow { throw IOException("timeout") })
        assertEquals(
            listOf("error 1010 账号未注册", "error 0 数据为空", "error -1 ${getStringById(R.string.req_fail)}:timeout"),
            log.filter { it.startsWith(" error") }.map { it.trim() }
        )

        // 401 skips errorBlock and only tells the page, which sends the user to login.
        log.clear()
        request(resp("""{"code":401,"msg":"token expired"}"""))
        assertTrue(log.none { "error" in it || "success" in it })
        awaitEffect(ComEffect.HandleTakResp(401))

        // The default errorBlock shows the server's message.
        vm.reqTask(successBlock = {}, taskFlows = arrayOf(resp("""{"code":1,"msg":"密码错误"}""")))
        awaitEffect(ComEffect.ShowToast("密码错误"))
    }

    @Test
    fun aRequestWithLoadingIsNotStartedTwice() {
        val answer = CompletableDeferred<BaseResp>()
        // This flow suspends until answer completes, so the first request stays running. The
        // second request, sent meanwhile, logs nothing.
        request(flow { emit(answer.await()) }, "first")
        request(resp("""{"code":0,"msg":"ok","data":{}}"""), "second")
        assertEquals(listOf("first loading true"), log)

        answer.complete(Gson().fromJson("""{"code":0,"msg":"ok","data":{}}""", DataResp::class.java))
        // The first request's remaining blocks are logged only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first loading true", "first success 0", "first complete", "first loading false"), log)

        // Once the first request has finished, a new request with loading is accepted again.
        request(resp("""{"code":0,"msg":"ok","data":{}}"""), "third")
        assertTrue("third success 0" in log)
    }
}
