/*
 * Screen for linking the account to Strava through StravaTool_. initView sets up the bind button:
 * it is disabled with a success label when already authorized, and its click starts authorization
 * otherwise. The redirect Intent is captured in initView or replaced in onNewIntent, and onResume
 * reads its URI. Both that redirect and any onActivityResult call go through handIntent to
 * StravaTool_.onActivityResult, whose listener callbacks show or hide a loading dialog via
 * handler.
 */
package com.garvora.flowfit.ui.bind

import android.content.Intent
import android.os.Handler

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.StringUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.StravaTool_
import com.orhanobut.logger.Logger

class StravaActivity : BaseActivity() {

    private var webIntent: Intent? = null

    override fun initView() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        findViewById<AppCompatTextView>(R.id.textTitle)
            .setText(getString(R.string.title_strava))

        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }

        webIntent = intent

        // When already authorized the button is disabled, so the click listener set below cannot
        // restart authorization; the label joins the bind text and the success text with one
        // space.
        if (StravaTool_.isAuthorized()) {
            findViewById<AppCompatButton>(R.id.btnCancelBindStrava).isEnabled = false
            findViewById<AppCompatButton>(R.id.btnCancelBindStrava)
                .setText("%s %s".format(getText(R.string.btn_bind_strava), getString(R.string.label_set_success)))
        }
        findViewById<AppCompatButton>(R.id.btnCancelBindStrava).setOnClickListener {
            StravaTool_.startAuth(this)
        }
        findViewById<AppCompatButton>(R.id.btnUploadToStrava).setOnClickListener {}
    }

    override fun startObserve() {
    }

    override fun initData() {
        // The auth callbacks in handIntent post their dialog changes through this handler, so they
        // rely on it being set here.
        handler = Handler()
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
    }

    override fun getLayoutResId(): Int = R.layout.activity_strava

    /**
     * Android calls onNewIntent before onResume for a reused instance, so storing the new intent
     * here lets initscheme handle the fresh redirect.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.webIntent = intent
    }


    override fun onResume() {
        super.onResume()
        initscheme()
    }

    private fun initscheme() {
        webIntent?.let {
            val scheme: String? = it.scheme
            val dataString = it.dataString
            val uri = it.data
            Logger.i("scheme:$dataString")
            // Only an intent carrying a data URI is handled. The code query parameter is forwarded
            // under the extra "code", or an empty Intent is sent when it is blank, in both cases
            // with request code 1112 and result code 0.
            if (uri != null) {
                val authorizationCode = uri.getQueryParameter("code").toString()
                val accessScope = uri.getQueryParameter("scope").toString()
                val data = Intent()
                data.putExtra("code", authorizationCode)
                if (!StringUtils.isTrimEmpty(authorizationCode)) {
                    handIntent(1112, 0, data)
                } else {
                    handIntent(1112, 0, Intent())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handIntent(requestCode, resultCode, data)
    }


    private fun handIntent(requestCode: Int, resultCode: Int, data: Intent?) {
        StravaTool_.onActivityResult(requestCode, resultCode, data, object : StravaTool_.OnStravaAuthListener {
            override fun failed(throwable: Throwable) {
                // The error is logged and the loading dialog hidden only while the activity is not
                // finishing; the hide is posted through handler rather than run directly.
                if (!isFinishing) {
                    Logger.e(throwable.message ?: "")
                    handler.post {
                        DialogUtil.getInstance().hideLoadingDialog()
                    }
                }
            }

            override fun isAuthorization() {
                handler.post {
                    DialogUtil.getInstance().showLoadingDialog(this@StravaActivity)
                }
            }

            override fun isAuthorized() {
                handler.post {
                    if (!isFinishing)
                        DialogUtil.getInstance().hideLoadingDialog()
                }
            }

            override fun isUnAuthorized() {

            }
        })
    }
}
