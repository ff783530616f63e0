/*
 * Shows a questions page in a WebView on the feedback layout, with the title replaced and the
 * feedback icon hidden. initView configures the WebView, and startObserve loads the page from the
 * base URL with the app language, page 1 and a page size of 50. Back presses from the toolbar
 * arrow or the device key step back through the page history before closing the screen. initData
 * asks the view model for a question URL, and WebView progress drives the webProgress bar until
 * the page finishes.
 */
package com.garvora.flowfit.ui.question

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.LanguageUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.utilities.SystemUtil
import kotlinx.android.synthetic.main.activity_feedback.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class QuestionActivity : BaseVMActivity<QuestionViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        textTitle.text = getString(R.string.title_question)
        imageMyFeedback.visibility = View.GONE
        imageBack.setOnClickListener {
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
        initWebView()
    }

    override fun initData() {
        mViewModel.loadQuestionUrl()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // JavaScript and DOM storage are on for the page scripts and file access is off;
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        webView.settings.run {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = false
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            setSupportMultipleWindows(true)
            defaultTextEncodingName = "utf-8"
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        webView.run {
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                    super.onPageStarted(p0, p1, p2)
                }

                override fun onPageFinished(p0: WebView?, p1: String?) {
                    super.onPageFinished(p0, p1)
                    webProgress.hide()
                }

                // Every link, whatever its host, is loaded in this same WebView and true is
                // returned, so the system never hands it to an external browser.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    view.loadUrl(url)
                    return true
                }


                // Whether to proceed or cancel on a certificate error is left to SystemUtil, with
                // this activity as context.
                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    SystemUtil.onReceivedSslError(this@QuestionActivity, handler, error)
                }
            }
            webChromeClient = object : WebChromeClient() {
                // Progress values from 0 to 100 are forwarded to the bar, which is hidden
                // separately in onPageFinished.
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    webProgress.setWebProgress(newProgress)
                }

            }
        }

    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
    }

    override fun initVM(): QuestionViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_feedback

    override fun startObserve() {
        webView.loadUrl("${com.garvora.flowfit.base.model.api.Url.baseUrl}/frontpage/questions.html?lang=${LanguageUtils.getAppContextLanguage()}&pageNum=1&pageSize=50")
    }

    /**
     * 点击返回上一页面而不是退
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the key so the activity stays open; with no history left, the
        // default handling runs and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
