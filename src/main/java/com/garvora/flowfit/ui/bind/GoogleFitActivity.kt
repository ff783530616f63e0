package com.garvora.flowfit.ui.bind

import androidx.lifecycle.Observer
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.GoogleFitTool
import kotlinx.android.synthetic.main.activity_google_fit.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 谷歌接入同步：Google Fit 连接状态与断开
 */
class GoogleFitActivity : BaseVMActivity<BindViewModel>() {

    override fun initVM(): BindViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_google_fit

    override fun initView() {
        textTitle.text = getString(R.string.title_google_fit)
        imageBack.setOnClickListener { finish() }
        btnDisconnectGoogleFit.setOnClickListener { mViewModel.requestDisconnectGoogleFit(this) }
        showState()
    }

    override fun initData() {
    }

    override fun startObserve() {
        mViewModel.disconnectGoogleFitLiveData.observe(this, Observer {
            if (it.status != Status.LOADING) showState()
        })
    }

    private fun showState() {
        val connected = GoogleFitTool.isConnectedToGoogleFit(this)
        textGoogleFitState.text =
            getString(if (connected) R.string.label_google_fit_connected else R.string.label_google_fit_not_connected)
        btnDisconnectGoogleFit.isEnabled = connected
    }
}
