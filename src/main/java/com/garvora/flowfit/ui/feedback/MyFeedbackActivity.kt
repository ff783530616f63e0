package com.garvora.flowfit.ui.feedback

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.Status
import kotlinx.android.synthetic.main.activity_feedback.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 我的反馈：服务器给出本机反馈记录页面的地址
 */
class MyFeedbackActivity : BaseVMActivity<FeedbackViewModel>() {

    override fun initVM(): FeedbackViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_feedback

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        textTitle.text = getString(R.string.title_my_feedback)
        imageMyFeedback.visibility = View.GONE
        imageBack.setOnClickListener { if (webView.canGoBack()) webView.goBack() else finish() }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webProgress.hide()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webProgress.setWebProgress(newProgress)
            }
        }
    }

    override fun initData() {
        // 与意见反馈页面相同的设备标识
        val deviceId = "CP335C_35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10 + Build.USER.length % 10
        mViewModel.loadMyFeedbackUrl(deviceId)
    }

    override fun startObserve() {
        mViewModel.myFeedbackUrlLiveData.observe(this, Observer {
            if (it.status == Status.SUCCESS) it.data?.let { url -> webView.loadUrl(url) }
        })
    }
}
