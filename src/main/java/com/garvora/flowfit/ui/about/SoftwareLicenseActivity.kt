/*
 * Shows the software license and service agreement in a WebView, loading agreement type 1 from the
 * base URL with the system language. initView sets the title and back button and calls
 * initWebView, which configures the WebView and attaches its clients before startObserve loads the
 * page. The chrome client drives webProgress while loading, and the web client hides it at page
 * end. Link taps are routed by scheme, and both back paths step through web history before the
 * screen closes.
 */
package com.garvora.flowfit.ui.about

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.SystemUtil
import com.orhanobut.logger.Logger
import java.text.MessageFormat
import kotlinx.android.synthetic.main.activity_software_license.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * It uses the activity_software_license layout, whose webView, webProgress, textTitle and
 * imageBack views are reached through the synthetic import.
 */
class SoftwareLicenseActivity : BaseVMActivity<AboutViewModel>() {

    override fun initVM(): AboutViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_software_license

    override fun initView() {
        textTitle.text = getString(R.string.title_license)
        imageBack.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // This matches onKeyDown: it goes back in web history while there is any and
                // finishes only at the first page.
                if (webView != null && webView?.canGoBack()==true) webView?.goBack() else finish()
            }
        })

        initWebView()
    }

    /**
     * 初始化Web
     */
    private fun initWebView() {
        // 使用缓存:
        webView.settings.apply {
            javaScriptEnabled = true // 支持js
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            loadWithOverviewMode = true //加载完成后，会缩放到全屏
            setSupportZoom(false) // 设置是否支持变焦
            builtInZoomControls = false // 隐藏缩放按钮
            useWideViewPort = true
            setSupportMultipleWindows(false) // 多个窗口
            defaultTextEncodingName = "utf-8" // 设置编码格式
            mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW  //允许http与https混合内容
            domStorageEnabled = true
            // Any cached copy is shown, even an expired one, and the network is used only when
            // nothing is cached, so license text changed on the server may not appear right away.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }

        // 设置WebViewClient
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }


            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webProgress.hide()
            }


            // Every URL returns true, so WebView does no navigation by itself. http and https are
            // reloaded into this view, tel opens the dialer, mailto opens a mail chooser, and
            // other schemes are dropped.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                when {
                    url.startsWith("tel:") -> {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        startActivity(intent)
                    }
                    url.startsWith("http:") || url.startsWith("https:") -> {
                        webView.loadUrl(url)
                    }
                    url.startsWith("mailto:") -> {
                        //发邮件
                        try {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "message/rfc822" //设置邮件格式
                            val selectorThing = arrayOf("service@mail.example") //设置邮件地址

                            //截取邮箱部分
                            url.substring(
                                url.indexOf(":", 0) + 1    //从指定字符之后截取到末尾
                            )
                            // EXTRA_EMAIL takes a String array, which is why the single recipient
                            // is wrapped in arrayOf.
                            intent.putExtra(Intent.EXTRA_EMAIL, selectorThing)
                            intent.putExtra(
                                Intent.EXTRA_SUBJECT,
                                "Consulting questions"
                            ) //邮件标题
                            intent.putExtra(Intent.EXTRA_TEXT, " ") //邮件内容
                            // Exceptions from starting the chooser are swallowed, so a mailto tap
                            // with no usable mail app has no effect.
                            startActivity(
                                Intent.createChooser(
                                    intent,
                                    "Send mail..."
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                return true
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // The SslErrorHandler is passed to SystemUtil together with this activity, and the
                // page stays paused until that handler proceeds or cancels.
                SystemUtil.onReceivedSslError(this@SoftwareLicenseActivity, handler, error);
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress runs from 0 to 100 into webProgress until onPageFinished hides it.
                webProgress.setWebProgress(newProgress)
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                return true
            }
        }

    }


    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
    }

    override fun initData() {

    }

    /**
     * Type 1 makes this the license page. For example, a system language of en yields a URL ending
     * in softAgree.html?lang=en&type=1. The clients set in initWebView must already be attached
     * for progress to show.
     */
    override fun startObserve() {
        //协议类型(0=隐私政策,1=软件用户许可及服务协议)
        val licenseUrl = MessageFormat.format(
            com.garvora.flowfit.base.model.api.Url.baseUrl + "/bracelet/v3/api/softAgree.html?lang={0}&type={1}",
            LanguageUtil.getSystemLanguage(), "1"
        )
        Logger.i(licenseUrl)
        webView.loadUrl(licenseUrl)
    }

    /**
     * 按返回按钮时执行
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Non-back keys go to the default handling; the back key is always consumed here.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        if (webView!=null && webView?.canGoBack() == true) {
            webView?.goBack() //返回上一页面
        }else finish()

        return true //不再执行后续操作
    }
}
