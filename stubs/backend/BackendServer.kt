// Stand-in of the app's REST backend: the 39 endpoints its Retrofit services call, on the JDK's HTTP server.
package stubs.backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** The data file: which trackers exist, what they last reported, their track points and alarms, and the type lists. */
class BackendData(
    val devices: List<Device> = emptyList(),
    val cmdState: Map<String, Int> = emptyMap(),
    val workModes: Map<String, String> = emptyMap(),
    val commands: Map<String, String> = emptyMap(),
    val channels: Map<String, String> = emptyMap(),
    val alarmTypes: List<KeyVal> = emptyList(),
    val feedbackTypes: List<KeyVal> = emptyList(),
    val scenarioTypes: List<Scenario> = emptyList(),
    val appVersions: List<Release> = emptyList(),
)

/** A tracker; times are seconds before loading, a track point is [ago, lat, lon, speed, direct, locType]. */
class Device(
    val imei: String = "", val model: String = "", val iccid: String = "", val onlineState: Int = 0,
    val lat: Double = 0.0, val lon: Double = 0.0, val speed: Int = 0, val direct: Int = 0, val locType: Int = 1,
    val locAgo: Long = 0, val signalAgo: Long = 0, val totalMileage: Double = 0.0, val dayTotalMileage: Double = 0.0,
    val electricity: Int = 0, val charging: Int = 0, val signals: Int = 0, val satellite: Int = 0,
    val track: List<List<Double>> = emptyList(), val alarms: List<Alarm> = emptyList(),
)

class Alarm(val type: Int = 0, val ago: Long = 0, val lat: Double = 0.0, val lon: Double = 0.0, val content: String = "")
class KeyVal(val key: String = "", val `val`: String = "")
class Scenario(val key: String = "", val icon: String = "", val color: String = "#888888")
class Release(
    val channel: String = "", val type: Int = 0, val version: Int = 0, val minVersion: Int = 0,
    val forceUpdate: Int = 0, val summary: String = "", val file: String = "",
)

/** A fence as the app sends and reads it (JSON body of fence/save and fence/update). */
class Fence(
    var id: Long? = null, var imei: String = "", var fenceName: String = "", var shapeType: Int = 1,
    var shapeScope: Int = 50, var inOut: Int = 1, var status: Int? = null, var address: String = "",
    var shapeData: List<Map<String, Double>> = emptyList(),
)

/** A business error: answered inside HTTP 200 as {code, msg}. */
class ApiError(val code: Int, msg: String) : Exception(msg)

/**
 * The backend on 127.0.0.1: accounts, SMS codes (printed, and readable through [sentCode]), tokens,
 * the trackers of the data file, commands, fences, feedback and stored files. Everything is in memory.
 */
class BackendServer private constructor(private val data: BackendData, port: Int) {

    private class Account(val memberId: Long, val account: String, var password: String?) {
        var name = ""
        var portraitUrl = ""
        val openIds = mutableSetOf<String>()
        val feedback = mutableListOf<Map<String, Any>>()
    }

    private class Session(val account: String, val expiresAt: Long)

    private class DeviceState(cmd: Map<String, Int>, alarms: List<Alarm>) {
        var owner: String? = null
        var name = ""
        var scenario = 1
        var devicePic = ""
        val cmd = cmd.toMutableMap()
        val cmdLog = mutableListOf<Map<String, Any>>()
        val alarms = alarms.toMutableList()
    }

    private class Point(val t: Long, val lat: Double, val lon: Double, val speed: Int, val direct: Int, val locType: Int)

    private class Req(val ex: HttpExchange, val params: Map<String, String>, val body: ByteArray) {
        fun str(name: String) = params[name] ?: throw ApiError(400, "缺少参数 $name")
        fun int(name: String) = str(name).toIntOrNull() ?: throw ApiError(400, "参数 $name 不是整数")
        fun long(name: String) = str(name).toLongOrNull() ?: throw ApiError(400, "参数 $name 不是整数")
    }

    private val gson = Gson()
    private val loadedAt = now()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl = "http://127.0.0.1:${http.address.port}/api/"

    private val accounts = LinkedHashMap<String, Account>()
    private val sessions = HashMap<String, Session>()
    private val codes = HashMap<Pair<String, Int>, String>()
    private val states = data.devices.associate { it.imei to DeviceState(data.cmdState, it.alarms) }
    private val fences = LinkedHashMap<Long, Fence>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val releases = mutableListOf<Release>()
    private var nextMemberId = 1L
    private var nextFenceId = 1L

    init {
        data.scenarioTypes.forEach { files[it.icon] = "image/png" to icon(it.color) }
        data.appVersions.forEach { publish(it) }
        http.createContext("/api/") { handle(it) }
        http.start()
    }

    /** The last SMS code sent to [account] for [type], as the SMS gateway would deliver it; null once used. */
    fun sentCode(account: String, type: Int): String? = synchronized(this) { codes[account to type] }

    fun stop() = http.stop(0)

    /** Publishes a release as the release desk does: its package is served and the version check offers it. */
    fun publish(release: Release) = synchronized(this) {
        releases.add(release)
        // The package is served as one line of text rather than a zip archive, so Android's
        // package installer rejects the download, although the version check still offers it as an
        // update.
        files[release.file] = "application/vnd.android.package-archive" to
                "${release.file}: stand-in package of version ${release.version}\n".toByteArray()
    }

    /** Records an alarm that the tracker [imei] reports, as its gateway would; the alarm list answers with it from then on. */
    fun report(imei: String, alarm: Alarm) = synchronized(this) { states.getValue(imei).alarms.add(alarm) }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.removePrefix("/api/")
            if (path.startsWith("files/")) return serveFile(ex, path.removePrefix("files/"))
            val body = ex.requestBody.readBytes()
            val params = form(ex.requestURI.rawQuery) +
                    if (ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded"))
                        form(String(body)) else emptyMap()
            val reply = try {
                synchronized(this) { route(path, Req(ex, params, body)) } ?: return send(ex, 404, "text/plain", ByteArray(0))
            } catch (e: ApiError) {
                mapOf("code" to e.code, "msg" to e.message)
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).toByteArray())
        } catch (e: Exception) {
            send(ex, 500, "text/plain", e.toString().toByteArray())
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun serveFile(ex: HttpExchange, name: String) {
        val file = synchronized(this) { files[name] }
        if (file == null) send(ex, 404, "text/plain", ByteArray(0)) else send(ex, 200, file.first, file.second)
    }

    /** Answers one endpoint: the envelope's content, or null for a path that is none of them. */
    private fun route(path: String, r: Req): Any? = when (path) {
        "member/check" -> ok(mapOf("exist" to if (findAccount(r.str("account")) != null) 1 else 0))
        "member/sendVerifyCode" -> sendCode(r.str("account"), r.int("verifyCodeType"))
        "auth/register" -> {
            val phone = r.str("account")
            if (accounts.containsKey(phone)) throw ApiError(1013, "账户已注册")
            useCode(phone, CODE_REGISTER, r.str("verifyCode"))
            ok(member(createAccount(phone, r.str("password")), null))
        }
        "auth/login" -> {
            val a = accounts[r.str("username")] ?: throw ApiError(1010, "账户未注册")
            if (a.password != r.str("password")) throw ApiError(1011, "密码错误")
            ok(member(a, newToken(a)))
        }
        "auth/wx/getUserInfo" -> ok(mapOf("openid" to "openid-" + r.str("code")))
        "auth/quickLogin" -> quickLogin(r)
        "member/resetPassword" -> {
            val a = accounts[r.str("account")] ?: throw ApiError(1010, "账户未注册")
            useCode(a.account, CODE_RESET_PASSWORD, r.str("verifyCode"))
            a.password = r.str("password")
            ok()
        }
        "member/appVersion" -> {
            val rel = releases.lastOrNull { it.channel == r.str("channel") && it.type == r.int("type") }
            ok(mapOf("version" to (rel?.version ?: 0), "minVersion" to (rel?.minVersion ?: 0),
                "forceUpdate" to (rel?.forceUpdate ?: 0), "summary" to rel?.summary.orEmpty(),
                "url" to if (rel == null) "" else baseUrl + "files/" + rel.file))
        }
        else -> signedIn(path, r, me(r))
    }

    /** The endpoints that need a valid token. */
    private fun signedIn(path: String, r: Req, me: Account): Any? = when (path) {
        "member/info" -> ok(member(me, null))
        "member/update" -> {
            r.params["name"]?.let { me.name = it }
            r.params["portraitUrl"]?.let { me.portraitUrl = it }
            ok()
        }
        "member/logout" -> ok().also { sessions.remove(token(r)) }
        "member/delete" -> {
            if (me.password != r.str("password")) throw ApiError(1011, "密码错误")
            useCode(me.account, CODE_DELETE, r.str("verifyCode"))
            accounts.remove(me.account)
            sessions.values.removeIf { it.account == me.account }
            states.values.filter { it.owner == me.account }.forEach { release(it) }
            ok()
        }
        "member/uploadFile" -> {
            val (type, bytes, name) = filePart(r) ?: throw ApiError(400, "缺少参数 file")
            val stored = UUID.randomUUID().toString().replace("-", "") + "." + name.substringAfterLast('.', "bin")
            files[stored] = type to bytes
            ok(mapOf("url" to baseUrl + "files/" + stored))
        }
        "member/feedback/save" -> {
            val type = r.str("feedbackType")
            me.feedback.add(0, mapOf("feedbackType" to type.toInt(), "desc" to r.str("desc"),
                "contact" to r.str("contact"), "createTime" to now(), "handleStatus" to 0, "handleTime" to 0,
                "handleRemark" to "", "feedbackTypeName" to data.feedbackTypes.firstOrNull { it.key == type }?.`val`.orEmpty()))
            ok()
        }
        "member/feedback/list" -> ok(page(me.feedback, r))
        "member/feedback/listType" -> ok(data.feedbackTypes)
        "device/list" -> ok(myDevices(me).map { deviceBean(it) })
        "device/bind" -> {
            val s = states[r.str("imei")] ?: throw ApiError(1020, "设备不存在")
            if (s.owner != null && s.owner != me.account) throw ApiError(1021, "设备已被其他账户绑定")
            s.owner = me.account
            ok()
        }
        "device/unbind" -> {
            val s = myDevice(r, me)
            useCode(me.account, CODE_UNBIND, r.str("verifyCode"))
            release(s)
            ok()
        }
        "device/info" -> {
            val d = device(r.str("imei"))
            myDevice(r, me)
            ok(deviceBean(d))
        }
        "device/updateName" -> ok().also { myDevice(r, me).name = r.str("name") }
        "device/updateScenario" -> ok().also { myDevice(r, me).scenario = r.int("scenario") }
        "device/updatePic" -> ok().also { myDevice(r, me).devicePic = r.str("devicePic") }
        "device/listScenarioType" -> ok(data.scenarioTypes.map { mapOf("key" to it.key, "val" to baseUrl + "files/" + it.icon) })
        "device/getLocation" -> ok(track(r))
        "device/getJourney" -> ok(page(journeys(device(r.str("imei")), points(r)).reversed(), r))
        "device/getStop" -> {
            val ps = points(r)
            ok(page(stops(ps).map { stopBean(r.str("imei"), ps, it) }.reversed(), r))
        }
        "device/alarm/list" -> {
            val types = r.str("types").split(',').filter { it.isNotEmpty() }.map { it.toInt() }
            val range = r.long("startTime")..r.long("endTime")
            // An empty imei asks for the alarms of all the account's devices.
            val devices = if (r.str("imei").isEmpty()) myDevices(me) else listOf(device(r.str("imei")))
            val alarms = devices.flatMap { d -> states.getValue(d.imei).alarms.map { d.imei to it } }
                .filter { (_, a) -> loadedAt - a.ago in range && (types.isEmpty() || a.type in types) }
            ok(page(alarms.sortedBy { it.second.ago }.map { (imei, a) -> alarmBean(imei, a) }, r))
        }
        "device/alarm/listType" -> ok(data.alarmTypes)
        "device/cmd/send" -> sendCmd(r, me)
        "device/cmd/state" -> ok(states.getValue(device(r.str("imei")).imei).cmd)
        "device/cmd/sendList" -> ok(page(states.getValue(device(r.str("imei")).imei).cmdLog, r))
        "device/fence/list" -> {
            val imei = device(r.str("imei")).imei
            ok(fences.values.filter { it.imei == imei })
        }
        "device/fence/save" -> {
            val f = gson.fromJson(String(r.body), Fence::class.java)
            device(f.imei)
            f.id = nextFenceId++
            f.status = f.status ?: 1
            fences[f.id!!] = f
            ok()
        }
        "device/fence/update" -> {
            val f = gson.fromJson(String(r.body), Fence::class.java)
            val old = fences[f.id] ?: throw ApiError(1030, "围栏不存在")
            f.status = f.status ?: old.status
            fences[f.id!!] = f
            ok()
        }
        "device/fence/delete" -> ok().also { fence(r); fences.remove(r.long("id")) }
        "device/fence/enable" -> ok().also { fence(r).status = 1 }
        "device/fence/disable" -> ok().also { fence(r).status = 0 }
        else -> null
    }

    // ---------------------------------------------- accounts, codes and tokens

    private fun findAccount(id: String) = accounts[id] ?: accounts.values.firstOrNull { id in it.openIds }

    private fun createAccount(phone: String, password: String?) =
        Account(nextMemberId++, phone, password).also { accounts[phone] = it }

    private fun sendCode(account: String, type: Int): Map<String, Any?> {
        val code = "%06d".format((0 until 1_000_000).random())
        codes[account to type] = code
        println("[stub backend] SMS to $account: verification code $code (type $type)")
        return ok(emptyMap<String, Any>())
    }

    /** A code is good for its account and type, once. */
    private fun useCode(account: String, type: Int, code: String) {
        if (codes[account to type] != code) throw ApiError(1012, "验证码错误")
        codes.remove(account to type)
    }

    /**
     * type 0: SMS login, openId is the phone; an unknown phone is registered. type 1: WeChat; with a phone and
     * code the openid is bound to that phone's account (registered if new), without them it must be bound already.
     */
    private fun quickLogin(r: Req): Map<String, Any?> {
        val openId = r.str("openId")
        val phone = r.params["phone"]
        val a = if (phone == null) {
            accounts.values.firstOrNull { r.int("type") == 1 && openId in it.openIds } ?: throw ApiError(1010, "账户未注册")
        } else {
            useCode(phone, CODE_QUICK_LOGIN, r.str("verifyCode"))
            (accounts[phone] ?: createAccount(phone, null)).also { if (r.int("type") == 1) it.openIds.add(openId) }
        }
        return ok(member(a, newToken(a)))
    }

    private fun newToken(a: Account) = UUID.randomUUID().toString().replace("-", "").also {
        sessions[it] = Session(a.account, now() + TOKEN_SECONDS)
    }

    private fun token(r: Req) = r.ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")

    private fun me(r: Req): Account {
        val s = sessions[token(r)]
        return s?.takeIf { it.expiresAt > now() }?.let { accounts[it.account] } ?: throw ApiError(401, "登录已过期，请重新登录")
    }

    private fun member(a: Account, token: String?) = mapOf("accessToken" to token, "memberId" to a.memberId,
        "account" to a.account, "name" to a.name, "portraitUrl" to a.portraitUrl, "grade" to 1)

    // ---------------------------------------------- devices and what they report

    private fun device(imei: String) = data.devices.firstOrNull { it.imei == imei } ?: throw ApiError(1020, "设备不存在")

    private fun myDevices(me: Account) = data.devices.filter { states.getValue(it.imei).owner == me.account }

    private fun myDevice(r: Req, me: Account) = states[r.str("imei")]?.takeIf { it.owner == me.account }
        ?: throw ApiError(1022, "设备未绑定到该账户")

    private fun release(s: DeviceState) {
        s.owner = null
        s.name = ""
        s.scenario = 1
        s.devicePic = ""
    }

    private fun fence(r: Req) = fences[r.long("id")] ?: throw ApiError(1030, "围栏不存在")

    private fun deviceBean(d: Device): Map<String, Any> {
        val s = states.getValue(d.imei)
        val mode = s.cmd["workMode"] ?: 1
        return mapOf("imei" to d.imei, "name" to s.name, "scenario" to s.scenario, "devicePic" to s.devicePic,
            "model" to d.model, "onlineState" to d.onlineState, "lon" to d.lon, "lat" to d.lat, "speed" to d.speed,
            "direct" to d.direct, "locType" to d.locType, "locTime" to loadedAt - d.locAgo,
            "signalTime" to loadedAt - d.signalAgo, "totalMileage" to d.totalMileage,
            "dayTotalMileage" to d.dayTotalMileage, "electricity" to d.electricity, "workMode" to mode,
            "workModeName" to data.workModes[mode.toString()].orEmpty(), "signals" to d.signals,
            "charging" to d.charging, "satellite" to d.satellite, "iccid" to d.iccid)
    }

    private fun alarmBean(imei: String, a: Alarm) = mapOf("imei" to imei, "alarmType" to a.type,
        "alarmTypeName" to data.alarmTypes.firstOrNull { it.key == a.type.toString() }?.`val`.orEmpty(),
        "alarmTime" to loadedAt - a.ago, "alarmContent" to a.content, "lat" to a.lat, "lon" to a.lon)

    /** A device's track points within [startTime, endTime], oldest first. */
    private fun points(r: Req): List<Point> {
        val range = r.long("startTime")..r.long("endTime")
        // Track points come only from the data file and are placed relative to the load time.
        // While the server runs, a device never moves and never gains new points; report adds
        // alarms and nothing else.
        return device(r.str("imei")).track.map {
            Point(loadedAt - it[0].toLong(), it[1], it[2], it[3].toInt(), it[4].toInt(), it[5].toInt())
        }.filter { it.t in range }
    }

    /** getLocation: the points of the asked location types; the first point of each stop carries the stop. */
    private fun track(r: Req): List<Map<String, Any>> {
        val ps = points(r)
        val locTypes = r.params["locType"]?.split(',')?.map { it.toInt() }
        val stopAt = stops(ps).associateBy { it.first }
        return ps.indices.filter { locTypes == null || ps[it].locType in locTypes }.map { i ->
            val p = ps[i]
            val stop = stopAt[i]?.let { ps[it.last].t - p.t } ?: 0L
            mapOf("lon" to p.lon, "lat" to p.lat, "locType" to p.locType, "locTime" to p.t, "speed" to p.speed,
                "direct" to p.direct, "stopStartTime" to if (stop > 0) p.t else 0L,
                "stopEndTime" to if (stop > 0) p.t + stop else 0L, "stopSecond" to stop)
        }
    }

    /** Stops: runs of standing points (speed 0) that last at least [STOP_SECONDS]. */
    private fun stops(ps: List<Point>): List<IntRange> {
        val runs = mutableListOf<IntRange>()
        var i = 0
        while (i < ps.size) {
            var j = i
            while (j < ps.size && ps[j].speed == 0) j++
            if (j > i && ps[j - 1].t - ps[i].t >= STOP_SECONDS) runs.add(i until j)
            i = maxOf(j, i + 1)
        }
        return runs
    }

    private fun stopBean(imei: String, ps: List<Point>, run: IntRange) = mapOf("imei" to imei,
        "stopStartTime" to ps[run.first].t, "stopEndTime" to ps[run.last].t,
        "stopSecond" to ps[run.last].t - ps[run.first].t, "stopLon" to ps[run.first].lon, "stopLat" to ps[run.first].lat)

    /** Journeys: from leaving one stop to reaching the next, where the device moved; mileage in km. */
    private fun journeys(d: Device, ps: List<Point>): List<Map<String, Any>> {
        val stops = stops(ps)
        return (0..stops.size).mapNotNull { k ->
            val from = if (k == 0) 0 else stops[k - 1].last
            val to = if (k == stops.size) ps.lastIndex else stops[k].first
            if (from >= to || (from..to).none { ps[it].speed > 0 }) return@mapNotNull null
            mapOf("imei" to d.imei, "startTime" to ps[from].t, "endTime" to ps[to].t, "startLon" to ps[from].lon,
                "startLat" to ps[from].lat, "endLon" to ps[to].lon, "endLat" to ps[to].lat,
                "mileage" to (from until to).sumOf { km(ps[it], ps[it + 1]) })
        }
    }

    private fun km(a: Point, b: Point): Double {
        val rad = Math.PI / 180
        val h = sin((b.lat - a.lat) * rad / 2).pow(2) + cos(a.lat * rad) * cos(b.lat * rad) * sin((b.lon - a.lon) * rad / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(h))
    }

    // ---------------------------------------------- commands

    /** A device that is online (4) carries the command out at once; otherwise it waits. */
    private fun sendCmd(r: Req, me: Account): Map<String, Any?> {
        val code = r.str("code")
        val name = data.commands[code] ?: throw ApiError(1040, "未知指令 $code")
        val s = myDevice(r, me)
        // Only the onlineState from the data file decides this, and that value never changes. A
        // command sent to a device that is not online therefore stays in the log as 等待执行 for good,
        // because nothing here delivers it later or changes its state.
        val online = device(r.str("imei")).onlineState == 4
        if (online) {
            val values = r.str("data").split(',').map { it.toIntOrNull() }
            // The state fields are set straight from the request's data, with no answer from any
            // tracker. A value that is not an integer is skipped, and any values beyond the
            // command's field list are dropped by zip.
            CMD_FIELDS[code].orEmpty().zip(values).forEach { (field, v) -> if (v != null) s.cmd[field] = v }
            WORK_MODES[code]?.let { s.cmd["workMode"] = it }
        }
        s.cmdLog.add(0, mapOf("sendAccount" to me.account, "desc" to r.str("data"), "createTime" to now(),
            "cmdName" to name, "cmdStatusName" to if (online) "执行成功" else "等待执行",
            "channelName" to data.channels[r.params["channel"] ?: "1"].orEmpty()))
        return ok()
    }

    // ---------------------------------------------- helpers

    private fun ok(data: Any? = null): Map<String, Any?> =
        if (data == null) mapOf("code" to 0, "msg" to "成功") else mapOf("code" to 0, "msg" to "成功", "data" to data)

    /** A page of [items]: pageIndex counts from 1. */
    private fun page(items: List<Any>, r: Req): Map<String, Any> {
        val size = r.int("pageSize")
        return mapOf("total" to items.size, "list" to items.drop(((r.int("pageIndex") - 1) * size).coerceAtLeast(0)).take(size))
    }

    private fun form(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    /** The multipart part named "file": its content type, bytes and file name. */
    private fun filePart(r: Req): Triple<String, ByteArray, String>? {
        val boundary = r.ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return null
        val text = String(r.body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.substringBefore("\r\n\r\n").contains("name=\"file\"") } ?: return null
        val head = part.substringBefore("\r\n\r\n")
        val type = Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1) ?: "application/octet-stream"
        val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
        return Triple(type, part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1), name)
    }

    /** A round icon of one colour, for a scenario type. */
    private fun icon(color: String): ByteArray {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB)
        img.createGraphics().apply { this.color = Color.decode(color); fillOval(0, 0, 64, 64); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    companion object {
        const val CODE_REGISTER = 0
        const val CODE_RESET_PASSWORD = 1
        const val CODE_UNBIND = 2
        const val CODE_DELETE = 3
        const val CODE_QUICK_LOGIN = 4
        private const val TOKEN_SECONDS = 30L * 24 * 3600
        private const val STOP_SECONDS = 300L

        /** The state fields each command sets, in the order of its comma-separated data. */
        private val CMD_FIELDS = mapOf(
            "CC_7" to listOf("powerState"), "CC_35" to listOf("disassembleAlarmState"),
            "CC_33" to listOf("vibrationAlarmState"),
            "CC_32" to listOf("overspeedAlarmState", "overspeedAlarmSpeedThreshold"),
            "CC_37" to listOf("lowBatteryAlarmState", "lowBatteryAlarmThreshold"),
            "CC_20_1" to listOf("workModePeriod"), "CC_20_2" to listOf("workModePeriod"), "CC_20_3" to listOf("workModePeriod"),
        )

        /** workMode as the app reads it: 3 power-save, 2 super power-save, else normal. */
        private val WORK_MODES = mapOf("CC_20_1" to 1, "CC_20_2" to 3, "CC_20_3" to 2)

        private fun now() = System.currentTimeMillis() / 1000

        /** Starts on [port] of 127.0.0.1 (0: a free one) with the data file from the class path. */
        fun start(port: Int = 0): BackendServer {
            val text = BackendServer::class.java.getResourceAsStream("/backend-data.json")!!.reader(Charsets.UTF_8).readText()
            return BackendServer(Gson().fromJson(text, BackendData::class.java), port)
        }
    }
}

/** Start command: serves until killed; args: [port] (default 8080). */
fun main(args: Array<String>) {
    val server = BackendServer.start(args.firstOrNull()?.toInt() ?: 8080)
    println("Stand-in backend at ${server.baseUrl} (point the app at it with -Dapi.base.url=${server.baseUrl})")
}
