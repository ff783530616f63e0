/*
 * Click listener that selects Fahrenheit by checking its box and unchecking the Celsius box, so
 * the pair acts like a radio group.
 */
package com.garvora.flowfit.ui

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox

import com.garvora.flowfit.R

import java.util.concurrent.atomic.AtomicReference

/**
 * 温度单位设置弹窗，华氏度点击监听器
 */
internal class DialogUtilShowTemperatureFormatDialogClosure4(private val viewRef: AtomicReference<View?>) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Throws if viewRef is still empty.
        viewRef.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxFormatFahrenheit).isChecked = true
        viewRef.get()!!.findViewById<AppCompatCheckBox>(R.id.checkboxFormatCelsius).isChecked = false
    }
}
