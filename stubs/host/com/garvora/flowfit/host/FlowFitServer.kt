// Stand-in for the app's server (the hosts *.example / 203.0.113.x the code names, which can't be had): a local HTTP
// server on okhttp's MockWebServer answering the paths of ApiService.kt and the URLs of the OkGo / RxFlowFitHttp call
// sites from the tables in server-data/tables.json, and serving the files under server-data/ (watch faces, firmware,
// pictures, web pages). start() points the app's address setting (Url) at it.
package com.garvora.flowfit.host

import com.garvora.flowfit.base.model.api.Url
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.net.ServerSocketFactory

object FlowFitServer {
    private var server: MockWebServer? = null
    private var port = 0 // kept over a restart: the app builds its clients once, on the first address it is given
    private var base = ""
    private val tables by lazy { JsonParser.parseString(String(read("tables.json")!!)).asJsonObject }
    private val wxBound = mutableMapOf<String, String>() // WeChat binds: device mac -> device id

    /** Starts on a free local port (the same one on a restart), sets Url to it and returns it. */
    fun start(): String {
        server = MockWebServer().apply {
            serverSocketFactory = resetOnClose
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = answer(request)
            }
            start(InetAddress.getByName("127.0.0.1"), this@FlowFitServer.port)
        }
        port = server!!.port
        base = "http://127.0.0.1:$port"
        Url.flowfit = base
        Url.baseUrl = base
        return base
    }

    /** Connections close with a reset, so that nothing of this start holds the port when it starts again. */
    private val resetOnClose = object : ServerSocketFactory() {
        override fun createServerSocket() = object : ServerSocket() {
            override fun accept(): Socket = super.accept().apply { setSoLinger(true, 0) }
        }
        override fun createServerSocket(port: Int) = throw UnsupportedOperationException()
        override fun createServerSocket(port: Int, backlog: Int) = throw UnsupportedOperationException()
        override fun createServerSocket(port: Int, backlog: Int, address: InetAddress?) = throw UnsupportedOperationException()
    }

    fun stop() {
        server?.shutdown()
        server = null
    }

    private fun read(name: String) = javaClass.getResourceAsStream("/server-data/$name")?.use { it.readBytes() }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val q = url.queryParameterNames.associate { it.trim() to url.queryParameter(it).orEmpty() }
        val path = url.pathSegments.filter { it.isNotEmpty() }.joinToString("/", "/")
        val dials = rows("dials").filter { it["system"].asInt == 0 }.by(q, "ictype", "icType").by(q, "width").by(q, "height")
        return when (path) {
            "/bracelet/v3/api/productSelect.do" -> ok(page(rows("products").by(q, "broadcastId")
                .filter { it.str("model").contains(q["keyword"].orEmpty(), true) }, q))
            "/bracelet/v4/api/getDialCenterList.do" -> ok(page(dials.by(q, "styleId", "style"), q))
            "/bracelet/v4/api/getDialClassDeailsList.do" -> ok(page(rows("dialClasses").onEach { c ->
                c.add("tdialCenterList", JsonArray().apply { dials.filter { it.str("style") == c.str("id") }.forEach(::add) })
            }.filter { it["tdialCenterList"].asJsonArray.size() > 0 }, q))
            "/bracelet/v4/api/getSystemDial.do", "/bracelet/v3/api/dialSelect.do", "/fit/dial_select.do" -> {
                val found = rows("dials").filter { it["system"].asInt == (if (path.contains("System")) 1 else 0) }
                    .filter { q["product"].isNullOrEmpty() || it.str("products").isEmpty() || q["product"] in it.str("products").split(",") }
                    .filter { it.str("name").contains(q["keyword"].orEmpty(), true) }.by(q, "style")
                if (path.startsWith("/fit")) ok(JsonPrimitive(page(found, q).toString())) else ok(page(found, q))
            }
            "/bracelet/v3/api/userAgreement.do" ->
                ok(JsonPrimitive("$base/bracelet/v3/api/softAgree.html?lang=${q["langCode"]}&type=${q["type"]}"))
            "/bracelet/v3/api/getWeatherByLocation.do" -> weather(q)
            "/api/v2/getWxDeviceId.do" -> json(1, "ok", JsonObject().apply {
                val id = "lifefit_${wxBound.size + 1}_${System.currentTimeMillis() % 100000}"
                add("base_resp", JsonParser.parseString("""{"errcode":0,"errmsg":"ok"}"""))
                addProperty("deviceid", id)
                addProperty("product_id", "1001")
                addProperty("qrticket", "$base/wx/d/$id")
            }).response()
            "/api/v2/updateDeviceBindState.do" -> {
                val info = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                info["device_list"].asJsonArray.map { it.asJsonObject }.forEach {
                    val mac = it.str("mac").ifEmpty { it.str("deviceMac") }
                    if (info.str("op_type") == "1") wxBound[mac] = it.str("id").ifEmpty { it.str("deviceId") } else wxBound.remove(mac)
                }
                ok(JsonPrimitive(wxBound.keys.toString()))
            }
            "/api/v2/wxbind/getWxBindInfoByMac.do" -> wxBound[q["mac"].orEmpty()]?.let { ok(JsonPrimitive("""{"deviceid":"$it","mac":"${q["mac"]}"}""")) }
                ?: json(404, "not bound", null).response()
            "/bracelet/v3/api/checkAppUpdate.do" -> {
                val type = q["type"] ?: q["platform"] ?: "android"
                val app = rows("app").filter { it.str("type") == type }.maxByOrNull { it["versionCode"].asInt }
                val update = app != null && app["versionCode"].asInt > (q["version"]?.toIntOrNull() ?: 0)
                json(200, "success", if (update) app else JsonObject()).apply { addProperty("update", update) }.response()
            }
            "/bracelet/v3/api/firmwareUpgrade.do" -> {
                val newer = firmware(q)
                json(200, "success", JsonArray().apply { newer?.let(::add) }).apply { addProperty("update", newer != null) }.response()
            }
            "/api/v1/firmwareUpgrade.do" -> ok(JsonPrimitive(JsonObject().apply {
                val newer = firmware(q)
                addProperty("update", newer != null)
                newer?.let {
                    addProperty("id", it["id"].asInt)
                    addProperty("des", it.str("des"))
                    addProperty("product_id", it["broadcastId"].asInt)
                    addProperty("url", it.str("url"))
                    addProperty("model", rows("products").firstOrNull { p -> p.str("broadcastId") == it.str("broadcastId") }?.str("model"))
                    addProperty("is_del", 0)
                }
            }.toString()))
            "/api/v1/firmware/list" -> {
                val found = rows("firmware").by(q, "id").by(q, "name", "versionName").by(q, "version").map { f ->
                    JsonObject().apply {
                        mapOf("id" to "id", "name" to "versionName", "productID" to "broadcastId", "version" to "version", "url" to "url",
                            "platform" to "platform", "remark" to "des", "enforce" to "enforce", "broadcastID" to "broadcastId", "type" to "type")
                            .forEach { (key, field) -> add(key, f[field]) }
                        addProperty("isDelete", 0)
                    }
                }
                json(200, "success", found.firstOrNull()).apply { add("list", page(found, q)["rows"]) }.response()
            }
            "/api/v1/area/list" -> ok(JsonObject().apply {
                val lang = if (q["listType"] == "1") 0 else 1
                add("dataList", JsonArray().apply {
                    rows("areas").take(q["limit"]?.toIntOrNull() ?: Int.MAX_VALUE).forEach { a ->
                        listOf("country", "state", "city").forEach { a.add(it, a[it].asJsonArray[lang]) }
                        a.addProperty("isDelete", 0)
                        add(a)
                    }
                })
            })
            "/api/v1/feedback/base/url" -> ok(JsonPrimitive("$base/frontpage/feedback.html?deviceId=${q["deviceId"]}"))
            "/api/v1/feedback/my/url" -> ok(JsonPrimitive("$base/frontpage/myFeedback.html?deviceId=${q["deviceId"]}"))
            "/fit/des_select.do" -> ok(JsonPrimitive("$base/frontpage/questions.html?lang=${q["lang"]}&id=${q["id"]}"))
            else -> read(path.removePrefix("/"))?.let {
                val type = mapOf("html" to "text/html;charset=UTF-8", "png" to "image/png")[path.substringAfterLast('.')]
                MockResponse().setHeader("Content-Type", type ?: "application/octet-stream").setBody(Buffer().write(it))
            } ?: json(404, "not found: $path", null).response().setResponseCode(404)
        }
    }

    /** The newest firmware of the asked watch (broadcastId, firmwareType) if it is newer than the asked version. */
    private fun firmware(q: Map<String, String>) = rows("firmware").by(q, "broadcastId").by(q, "firmwareType", "type").by(q, "platform")
        .filter { newer(it.str("version"), q["version"].orEmpty()) }
        .maxWithOrNull { a, b -> if (newer(a.str("version"), b.str("version"))) 1 else -1 }

    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) if (x.getOrElse(i) { 0 } != y.getOrElse(i) { 0 }) return x.getOrElse(i) { 0 } > y.getOrElse(i) { 0 }
        return false
    }

    /** Weather of the known city nearest to location "lng,lat", with the daily forecast from today on. */
    private fun weather(q: Map<String, String>): MockResponse {
        val at = q["location"].orEmpty().split(",").mapNotNull { it.trim().toDoubleOrNull() }
        if (at.size != 2) return json(400, "location must be lng,lat", null).response()
        val city = rows("weather").minByOrNull { Math.hypot(it["lng"].asDouble - at[0], it["lat"].asDouble - at[1]) }!!
        val day = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return ok(JsonObject().apply {
            addProperty("id", city["id"].asInt)
            addProperty("cityName", city["city"].asJsonArray[if (q["lang"].orEmpty().startsWith("zh")) 0 else 1].asString)
            addProperty("lang", q["lang"])
            addProperty("date", format.format(day.time))
            addProperty("createTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
            add("nowJson", city["now"])
            add("dailyJson", JsonArray().apply {
                city["daily"].asJsonArray.map { it.asJsonArray }.forEach { d ->
                    add(JsonObject().apply {
                        addProperty("fxDate", format.format(day.time))
                        listOf("tempMax", "tempMin", "iconDay", "humidity", "uvIndex").forEachIndexed { i, k -> add(k, d[i]) }
                    })
                    day.add(Calendar.DAY_OF_MONTH, 1)
                }
            })
        })
    }

    /** A table's rows, copied, with their file paths (url, cover) made into addresses of this server. */
    private fun rows(table: String) = tables[table].asJsonArray.map { row ->
        row.asJsonObject.deepCopy().apply { listOf("url", "cover").filter { str(it).startsWith("/") }.forEach { addProperty(it, base + str(it)) } }
    }

    private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    /** Keeps the rows whose field equals the request's parameter, when the request gives one. */
    private fun List<JsonObject>.by(q: Map<String, String>, param: String, field: String = param) =
        filter { q[param].isNullOrEmpty() || it.str(field).equals(q[param], true) }

    private fun page(rows: List<JsonObject>, q: Map<String, String>): JsonObject {
        val size = (q["pageSize"] ?: q["limit"])?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        val number = (q["pageNum"] ?: q["pageNow"] ?: q["page"])?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return JsonObject().apply {
            add("rows", JsonArray().apply { rows.drop((number - 1) * size).take(size).forEach(::add) })
            addProperty("total", rows.size)
        }
    }

    private fun json(code: Int, msg: String, data: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        add("data", data)
    }

    private fun JsonObject.response() = MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(toString())

    private fun ok(data: JsonElement) = json(200, "success", data).response()
}
