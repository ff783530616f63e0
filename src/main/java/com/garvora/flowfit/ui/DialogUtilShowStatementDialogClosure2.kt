/*
 * Clickable span styled like the privacy link. On tap, it clears the tap highlight of
 * textStatementDetail2 and then opens SoftwareLicenseActivity. The dialog root view comes through
 * a shared AtomicReference that must be set before any click.
 */
package com.garvora.flowfit.ui

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.garvora.flowfit.R
import com.garvora.flowfit.ui.about.SoftwareLicenseActivity

import java.util.concurrent.atomic.AtomicReference

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 第三方软件许可，软件许可ClickableSpan
 */
class DialogUtilShowStatementDialogClosure2 internal constructor(
    private val context: Activity,
    private val viewRef: AtomicReference<View?>
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // 下划线
        ds.isUnderlineText = true
        // 字体颜色
        ds.color = ContextCompat.getColor(context, R.color.color_blue)
        // 去除阴影
        ds.clearShadowLayer()
    }

    override fun onClick(widget: View) {
        // Throws if the reference is still empty or the root lacks textStatementDetail2.
        viewRef.get()!!.findViewById<AppCompatTextView>(R.id.textStatementDetail2).apply {
            // A transparent highlight color removes the pressed-link background on this text view.
            highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        }

        AnkoInternals.internalStartActivity(context, SoftwareLicenseActivity::class.java, emptyArray())
    }
}
