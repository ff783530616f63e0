/*
 * Click listener that selects the 12-hour format by checking checkboxFormat12 and unchecking
 * checkboxFormat24, keeping only one box checked.
 */
package com.garvora.flowfit.ui

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox

import com.garvora.flowfit.R

import java.util.concurrent.atomic.AtomicReference

/**
 * 时间格式设置弹窗，12小时制点击监听器
 */
internal class DialogUtilShowTimeFormatDialogClosure3(private val viewRef: AtomicReference<View?>) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Throws if viewRef is still empty.
        viewRef.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxFormat12).isChecked = true
        viewRef.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxFormat24).isChecked = false
    }
}
