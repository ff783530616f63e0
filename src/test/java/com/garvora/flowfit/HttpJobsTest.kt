package com.garvora.flowfit

import android.os.Looper
import com.garvora.flowfit.base.model.api.Url
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.base.model.bean.Row
import com.garvora.flowfit.base.model.bean.WeatherBean
import com.garvora.flowfit.db.data.area.Area
import com.garvora.flowfit.entity.ProductInfo
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.host.FlowFitServer
import com.garvora.flowfit.ui.about.AboutRepository
import com.garvora.flowfit.ui.about.AboutViewModel
import com.garvora.flowfit.ui.area.AreaRepository
import com.garvora.flowfit.ui.dial.DialRepository
import com.garvora.flowfit.ui.dial.NetworkDialRepository
import com.garvora.flowfit.ui.feedback.FeedbackRepository
import com.garvora.flowfit.ui.firmware.FirmwareRepository
import com.garvora.flowfit.ui.home.ProductInfoRepository
import com.garvora.flowfit.ui.question.QuestionRepository
import com.garvora.flowfit.ui.weather.WeatherRepository
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rxhttp.toDownload
import rxhttp.wrapper.param.RxFlowFitHttp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The server jobs through the app's repositories (and its OkGo / RxFlowFitHttp calls) against the local server. */
@RunWith(RobolectricTestRunner::class)
class HttpJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        FlowFitServer.start()
    }

    @After
    fun stop() {
        FlowFitServer.stop()
        stopKoin()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Result<Any?>.list() = (this as Result.Success).data as List<T>

    /** Runs the main looper until the app's main-thread callback has given a value. */
    private fun <T> awaitMain(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }

    /** GET through OkGo with query params, as HomeFragment / DeviceUpgradeActivity / CheckVersionTask ask. */
    private fun okGoGet(path: String, vararg params: Pair<String, String>): JSONObject {
        var body: String? = null
        params.fold(OkGo.get<String>(Url.baseUrl + path)) { request, (key, value) -> request.params(key, value) }
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    body = response.body()
                }
            })
        return JSONObject(awaitMain { body })
    }

    @Test
    fun productLookupByName() = runBlocking<Unit> {
        val repository = ProductInfoRepository()
        val fw20 = repository.getProductList(keyword = "FW20").list<ProductInfo>().single()
        assertEquals("20201" to 240, fw20.broadcastID to fw20.screenHeight)
        val fw30 = repository.getProductList(keyword = "FW30").list<ProductInfo>().single()
        assertEquals(listOf("FW30 Pro", "BT", "30301"), listOf(fw30.name, fw30.chip, fw30.broadcastID))
        assertEquals(Url.baseUrl + "/files/product/FW30.png", fw30.picture)
        assertEquals("FW20", repository.getProductInfo("20201").list<ProductInfo>().single().model)
        // an unknown watch: no product, which the view models report as an error
        assertTrue(repository.getProductList(keyword = "XW99").list<ProductInfo>().isEmpty())
        assertTrue(repository.getProductInfo("99999").list<ProductInfo>().isEmpty())
    }

    @Test
    fun watchFaceCentreAndDownload() = runBlocking<Unit> {
        val faces = NetworkDialRepository().getDialSelect("SYD", "", "240", "240", 1).list<DialInfo>()
        assertEquals(listOf("1001", "1002"), faces.map { it.code })
        assertEquals(listOf("2001"), NetworkDialRepository().getDialSelect("BT", "1", "240", "280", 1).list<DialInfo>().map { it.code })
        val classes = DialRepository().getDialStyleSelect("SYD", "240", "240", 1).list<Row>()
        assertEquals(listOf(listOf("Pointer"), listOf("Runner")), classes.map { row -> row.tdialCenterList.map { it.name } })
        assertEquals(listOf("1"), DialRepository().getSystemDial("", "20201", 1).list<DialInfo>().map { it.code })

        // the face file, fetched as DialDownloadDialogFragment.downloadAndProgress does
        val dest = File(app.externalCacheDir, "${System.currentTimeMillis()}.bin")
        val progress = mutableListOf<Int>()
        RxFlowFitHttp.get(faces[0].url.replace(Url.baseUrl, "")).toDownload(dest.path, MainScope()) { progress += it.progress }.await()
        awaitMain { progress.lastOrNull()?.takeIf { it == 100 } }
        assertEquals(12288L, dest.length())
        assertTrue(progress.size > 1)
    }

    @Test
    fun firmwareAndAppUpdates() = runBlocking<Unit> {
        val repository = FirmwareRepository()
        val offer = JSONObject((repository.checkFirmwareVersion("12", "20201") as Result.Success).data)
        assertEquals(Url.baseUrl + "/files/firmware/FW20_13.bin", offer.getString("url"))
        assertTrue(offer.getBoolean("update"))
        assertFalse(JSONObject((repository.checkFirmwareVersion("13", "20201") as Result.Success).data).getBoolean("update"))
        assertTrue(JSONObject((repository.checkFirmwareVersion("2.1.3", "30301") as Result.Success).data).getBoolean("update"))
        assertFalse(JSONObject((repository.checkFirmwareVersion("2.1.4", "30301") as Result.Success).data).getBoolean("update"))

        val ota = okGoGet("//bracelet/v3/api/firmwareUpgrade.do", "version" to "12", "broadcastId" to "20201", "platform" to "1")
        assertEquals("13", ota.getJSONArray("data").getJSONObject(0).getString("version"))
        val app = okGoGet("/bracelet/v3/api/checkAppUpdate.do", "type" to "android", "version" to "264")
        assertEquals(true to "2.6.5", app.getBoolean("update") to app.getJSONObject("data").getString("versionName"))
        assertFalse(okGoGet("/bracelet/v3/api/checkAppUpdate.do", "type" to "android", "version" to "265").getBoolean("update"))
    }

    @Test
    fun weatherAndAreas() = runBlocking<Unit> {
        val shenzhen = (WeatherRepository().getWeather("114.05,22.55", "", "en") as Result.Success).data as WeatherBean
        assertEquals("Shenzhen" to "28", shenzhen.cityName to shenzhen.now?.temp)
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), shenzhen.daily!![0].fxDate)
        assertEquals(listOf("31", "30", "29"), shenzhen.daily!!.map { it.tempMax })
        val london = (WeatherRepository().getWeather("-0.2,51.4", null, "zh_cn") as Result.Success).data as WeatherBean
        assertEquals("伦敦", london.cityName)

        // the area list, kept and read back as RegionActivity / AreaViewModel do: country -> state -> city
        val areas = AreaRepository()
        val list = (areas.getAreaList("100000", "2") as Result.Success).data!!.dataList!!
        areas.insertAreas(list.map { Area(it.id, it.country, it.state, it.city, it.stateCode, it.cityCode, it.countryCode, 0, 0, "", "", 0, "en") })
        assertEquals(setOf("China", "United Kingdom"), areas.getLocalAreaCountry("en").map { it!!.country }.toSet())
        assertEquals(setOf("Guangdong", "Zhejiang"), areas.getLocalAreaState("CN", "en").map { it!!.state }.toSet())
        assertEquals(setOf("Shenzhen", "Guangzhou"), areas.getLocalAreaCity("CN", "GD", "en").map { it!!.city }.toSet())
    }

    @Test
    fun serverDownGivesErrors() = runBlocking<Unit> {
        assertEquals(Url.baseUrl + "/frontpage/questions.html?lang=chinese&id=", (QuestionRepository().getQuestionUrl() as Result.Success).data)
        assertEquals(Url.baseUrl + "/frontpage/feedback.html?deviceId=7", (FeedbackRepository().getFeedbackUrl("7") as Result.Success).data)
        FlowFitServer.stop()
        val failed = listOf(
            ProductInfoRepository().getProductInfo("20201"), NetworkDialRepository().getDialSelect("SYD", "", "240", "240", 1),
            DialRepository().getSystemDial("", "20201", 1), FirmwareRepository().checkFirmwareVersion("12", "20201"),
            WeatherRepository().getWeather("114.05,22.55", "", "en"), AreaRepository().getAreaList("100", "2"), FeedbackRepository().getMyFeedbackUrl("7"),
            QuestionRepository().getQuestionUrl(), AboutRepository().getProtocolUrl("en", "1")
        )
        assertTrue(failed.all { it is Result.Error })
        assertEquals("发生未知错误", (failed[0] as Result.Error).exception.message)
        val about = AboutViewModel(AboutRepository()).apply { loadDProtocolUrl("en", "1") }
        assertEquals(Status.ERROR, awaitMain { about.protocolLiveData.value?.takeIf { it.status != Status.LOADING } }.status)
    }
}
