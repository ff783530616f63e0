/*
 * Shows the feedback web page in a WebView and attaches a snapshot of device and app state to the
 * request. initView wires the two back paths and configures the WebView, its page client and its
 * chrome client. startObserve builds an HTML-formatted diagnostics string, URL-encodes it and
 * loads the page URL with it and a derived device id. When the page asks for a file, the chrome
 * client keeps the WebView callback and starts the photo picker. selectPicture then answers that
 * callback once and clears it.
 */
package com.garvora.flowfit.ui.feedback

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.RomUtils
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.map.units.GPSUtil
import com.garvora.flowfit.ui.widget.WebProgress
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.PhotoUtils
import com.garvora.flowfit.utilities.SystemUtil
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.BleUtil
import com.garvora.flowfitsdk.util.Injection
import com.orhanobut.logger.Logger

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

import pub.devrel.easypermissions.EasyPermissions

class FeedbackActivity : BaseVMActivity<FeedbackViewModel>() {


    /**
     * Pending file-chooser callback from the page. It is set in onShowFileChooser and answered
     * then nulled in selectPicture, so each request gets exactly one reply.
     */
    private  var uploadMessageAboveL : ValueCallback<Array<Uri>>?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int = R.layout.activity_feedback

    override fun initData() {
    }
    override fun initView() {
        findViewById<AppCompatTextView>(R.id.textTitle).text=getString(R.string.title_feedback)
        // The toolbar back arrow works like the hardware back key in onKeyDown: it steps back
        // through the WebView history first and closes the screen only when there is none.
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(findViewById<WebView>(R.id.webView)!=null&&findViewById<WebView>(R.id.webView).canGoBack()){
                    findViewById<WebView>(R.id.webView).goBack()
                }else{
                    finish()
                }
            }

        })
        // The "my feedback" icon is hidden, so its click listener cannot fire while it stays GONE.
        findViewById<AppCompatImageView>(R.id.imageMyFeedback).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.imageMyFeedback).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity<MyFeedbackActivity>()
            }

        })

        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.domStorageEnabled = true
        // LOAD_NO_CACHE makes every load of the feedback page come from the network instead of the
        // cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient(){
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                Logger.i("加载的url :$url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The progress bar is driven by onProgressChanged below and is hidden only here,
                // once the page finishes.
                findViewById<WebProgress>(R.id.webProgress).hide()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Every link is loaded into this same WebView, and returning true tells the
                // WebView the app has handled the navigation itself.
                view.loadUrl(url)
                return true
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // The SSL error handler is passed to SystemUtil, so whether the load proceeds or
                // is cancelled is decided there.
                SystemUtil.onReceivedSslError(this@FeedbackActivity,handler,error)
            }
        }
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                findViewById<WebProgress>(R.id.webProgress).setWebProgress(newProgress)
            }
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // The callback is stored before the picker starts. Returning true promises the
                // WebView that this callback will be answered later.
                uploadMessageAboveL = filePathCallback
                selectPicture()
                return true
            }

        }
    }

    /**
     * The feedback view model is obtained through Koin.
     */
    override fun initVM(): FeedbackViewModel = getViewModel()

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
    }

    override fun startObserve() {
        // The FlowFitViewModel is scoped to the application, so its connectionState reflects the
        // band connection shared across screens.
        val viewModel =
            ViewModelProvider(application as LifeFitApplication, Injection.provideViewModelFactory(application as LifeFitApplication)).get(FlowFitViewModel::class.java)

        // The lines are joined with <br/> because the page shows this text as HTML.
        var info= "系统sdk号:"+DeviceUtils.getSDKVersionName()
        info+="<br/>厂商:"+DeviceUtils.getManufacturer()
        info+="<br/>获取设备型号:"+DeviceUtils.getModel()
        info+="<br/>语言:"+LanguageUtils.getSystemLanguage().language

        info+="<br/>手机rom:"+RomUtils.getRomInfo().name+"-"+RomUtils.getRomInfo().version
        info+="<br/>手机gps:"+if(GPSUtil.isGpsEnable(this)) "开" else "关"
        info+="<br/>手机蓝牙:"+if(!BleUtil.isBleEnabled()) "关" else "开"
        info+="<br/>app:"+AppUtils.getAppInfo()?.versionName
        // If connectionState has no value yet, the string template writes the text "null" for the
        // state.
        info+="<br/>手环:"+AppPreferences.bluetoothName+"==连接:"+viewModel.connectionState.value?.state?.name
        info+="<br/>开通权限:"+getDeniedPermission()

        var deviceId = "CP335C_35"
        // Builds the prefix plus 13 digits, one per Build field, each the field's length mod 10.
        // For example, a BOARD of length 8 gives the digit 8 and a BRAND of length 12 gives 2.
        deviceId = deviceId + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10 + Build.USER.length % 10 //13 位

        // The language code is cut at the first hyphen, so "en-US" would become "en". The info
        // string is URL-encoded so its markup and colons travel as a single query parameter.
        findViewById<WebView>(R.id.webView).loadUrl("${com.garvora.flowfit.base.model.api.Url.baseUrl}/frontpage/feedback.html?lang=${LanguageUtils.getSystemLanguage().language.split("-")[0]}&data=${EncodeUtils.urlEncode(info)}&deviceId=$deviceId")
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
//监听手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<WebView>(R.id.webView) != null && findViewById<WebView>(R.id.webView).canGoBack()) {
                findViewById<WebView>(R.id.webView).goBack()
            } else {
                finish()
            }
            // Returning true in both branches consumes the back key, so the default back handling
            // does not also run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun selectPicture() {
        // The picker reports the chosen path with a success flag. Either result is passed straight
        // back to the page's pending file input.
        PhotoUtils.select(this) { path, success, message ->
            if (success) {

                uploadMessageAboveL?.onReceiveValue(arrayOf(path!!))
            } else {
                // Answering with null tells the WebView that no file was chosen, which lets the
                // page's file input be used again.
                uploadMessageAboveL?.onReceiveValue(null)
            }
            // Clearing the callback stops a later picker result from reaching an input that has
            // already been answered.
            uploadMessageAboveL = null
        }
    }

    /**
     * Returns a comma-separated list of labels, one for each permission group whose permissions
     * are all granted. If none qualify, it returns an empty string.
     */
    private fun getDeniedPermission() : String{

        val sb = StringBuffer()
        // From API 33, media access uses the READ_MEDIA_* permissions instead of the
        // external-storage ones, so the storage label checks different permissions on each side.
        if (Build.VERSION.SDK_INT >= 33) {
            if (EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            ) {
                // Each label is preceded by a comma only when an earlier label has already been
                // appended.
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append("读写磁盘")
            }
        } else {
            if (EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append("读写磁盘")
            }

        }
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,)  ) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("定位")
        }
        // This label needs all three phone permissions, and it ends with <br/>, which breaks the
        // line in the HTML diagnostics.
        if(EasyPermissions.hasPermissions(this,Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE,Manifest.permission.READ_CALL_LOG)) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("读取手机状态,电话状态<br/>")
        }
        if(EasyPermissions.hasPermissions(this,Manifest.permission.READ_CONTACTS) ) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("读取通讯录")
        }
        if(EasyPermissions.hasPermissions(this,Manifest.permission.RECEIVE_SMS) ) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("读取短信")
        }
        // ANSWER_PHONE_CALLS exists only from Android O, so it is checked only on O or later.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O&&EasyPermissions.hasPermissions(this,Manifest.permission.ANSWER_PHONE_CALLS)) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("接听电话")
        }
        return sb.toString()
    }
}
