package com.garvora.flowfit.ui.about

import com.blankj.utilcode.util.AppUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about.*
import org.jetbrains.anko.startActivity

/**
 * 关于：版本号，隐私政策与软件许可协议
 */
class AboutActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_about

    override fun initView() {
        textTitle.text = getString(R.string.title_about)
        imageBack.setOnClickListener { finish() }
        textVersion.text = getString(R.string.label_app_version, AppUtils.getAppVersionName())
        textPrivacyAgreement.setOnClickListener { startActivity<PrivacyAgreementActivity>() }
        textSoftwareLicense.setOnClickListener { startActivity<SoftwareLicenseActivity>() }
    }

    override fun initData() {
    }

    override fun startObserve() {
    }
}
