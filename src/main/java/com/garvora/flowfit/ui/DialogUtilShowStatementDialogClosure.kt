/*
 * Clickable span for agreement text. It draws its text underlined, in the blue color resource and
 * without shadow. A tap opens PrivacyAgreementActivity from the held Activity.
 */
package com.garvora.flowfit.ui

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.garvora.flowfit.R
import com.garvora.flowfit.ui.about.PrivacyAgreementActivity

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 用户协议弹窗，隐私协议ClickableSpan
 */
class DialogUtilShowStatementDialogClosure internal constructor(private val context: Activity) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // Apply the default link styling first, so the lines below override its color and
        // underline.
        super.updateDrawState(ds)
        // 下划线
        ds.isUnderlineText = true
        // 字体颜色
        ds.color = ContextCompat.getColor(context, R.color.color_blue)
        // 去除阴影
        ds.clearShadowLayer()
    }

    override fun onClick(widget: View) {
        // The empty array means no extras are sent.
        AnkoInternals.internalStartActivity(context, PrivacyAgreementActivity::class.java, emptyArray())
    }
}
