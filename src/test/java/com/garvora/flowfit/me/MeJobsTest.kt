package com.garvora.flowfit.me

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garvora.flowfit.R
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.host.FlowFitServer
import com.garvora.flowfit.ui.about.AboutActivity
import com.garvora.flowfit.ui.about.PrivacyAgreementActivity
import com.garvora.flowfit.ui.about.SoftwareLicenseActivity
import com.garvora.flowfit.ui.bind.GoogleFitActivity
import com.garvora.flowfit.ui.bind.SportWeChatActivity
import com.garvora.flowfit.ui.bind.StravaActivity
import com.garvora.flowfit.ui.bind.WeChatRepository
import com.garvora.flowfit.ui.question.QuestionActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.blankj.utilcode.util.Utils
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import okhttp3.OkHttpClient
import okhttp3.Request

/** The jobs of the "me" tab's screens, started as UserCenterFragment starts them, against the local server. */
@RunWith(RobolectricTestRunner::class)
class MeJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var base: String

    @Before
    fun start() {
        Utils.init(app) // as utilcode's provider in the manifest does at start (Robolectric installs no manifest providers)
        base = FlowFitServer.start()
        shadowOf(app).checkActivities(true) // only what the manifest declares starts
    }

    @After
    fun stop() {
        stopKoin()
        FlowFitServer.stop()
    }

    private inline fun <reified A : AppCompatActivity> open() = Robolectric.buildActivity(A::class.java).setup().get()

    /** Starts the activity the given one asked for, as Android would. */
    private fun next(from: AppCompatActivity) =
        Robolectric.buildActivity(Class.forName(shadowOf(from).nextStartedActivity.component!!.className) as Class<AppCompatActivity>,
            shadowOf(from).peekNextStartedActivity()).setup().get()

    private inline fun <T> await(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }

    private fun loaded(activity: AppCompatActivity) = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    private fun page(url: String) =
        OkHttpClient().newCall(Request.Builder().url(url).header("Connection", "close").build()).execute().use { it.body!!.string() }

    private fun back(activity: AppCompatActivity) =
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun aboutOpensTheAgreementPages() {
        val about = open<AboutActivity>()
        assertEquals("Version 2.6.4", about.findViewById<TextView>(R.id.textVersion).text.toString())
        about.findViewById<View>(R.id.textPrivacyAgreement).performClick()
        val privacy = next(about)
        assertTrue(privacy is PrivacyAgreementActivity)
        val privacyUrl = "$base/bracelet/v3/api/softAgree.html?lang=en_us&type=0"
        assertEquals(privacyUrl, loaded(privacy))
        assertTrue(page(privacyUrl).contains("<html", true))
        // a link in the page opens in the page; the back key goes back to the agreement, then leaves
        val webView = privacy.findViewById<WebView>(R.id.webView)
        val link = "$base/frontpage/questions.html"
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link)
        assertEquals(link, loaded(privacy))
        listOf(privacyUrl, link).forEach { shadowOf(webView).pushEntryToHistory(it) } // the page history WebView keeps
        back(privacy)
        assertEquals(false to 1, privacy.isFinishing to shadowOf(webView).goBackInvocations)
        back(privacy)
        assertTrue(privacy.isFinishing)
        about.findViewById<View>(R.id.textSoftwareLicense).performClick()
        val licence = next(about)
        assertTrue(licence is SoftwareLicenseActivity)
        assertEquals("$base/bracelet/v3/api/softAgree.html?lang=en_us&type=1", loaded(licence))
        back(licence)
        assertTrue(licence.isFinishing)
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun faqPageLoads() {
        val faq = open<QuestionActivity>()
        val url = "$base/frontpage/questions.html?lang=zh_CN&pageNum=1&pageSize=50"
        assertEquals(url, loaded(faq))
        assertTrue(page(url).contains("<html", true))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code's pixels are read back
    fun weChatSportBindShowsTheDeviceQrCode() = runBlocking<Unit> {
        AppPreferences.bluetoothAddress = "C0:11:22:33:44:55"
        val weChat = open<SportWeChatActivity>()
        val bound = await { (WeChatRepository().queryDeviceBind("C01122334455") as? Result.Success)?.data }
        val deviceId = Regex("\"deviceid\":\"([^\"]+)\"").find(bound)!!.groupValues[1]
        val qr = await { weChat.findViewById<ImageView>(R.id.imageQRCode).drawable as? BitmapDrawable }.bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals("$base/wx/d/$deviceId", text)
    }

    @Test
    fun googleFitAndStravaShowNotConnected() {
        val googleFit = open<GoogleFitActivity>()
        assertEquals("Not connected to Google Fit", googleFit.findViewById<TextView>(R.id.textGoogleFitState).text.toString())
        assertFalse(googleFit.findViewById<Button>(R.id.btnDisconnectGoogleFit).isEnabled)
        val strava = open<StravaActivity>()
        val bind = strava.findViewById<Button>(R.id.btnCancelBindStrava)
        assertEquals("Bind strava" to true, bind.text.toString() to bind.isEnabled)
    }
}
