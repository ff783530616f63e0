/*
 * Switch listener that writes each checked state straight into AppPreferences.weather, with no
 * device sync or save step.
 */
package com.garvora.flowfit.ui.setting

import android.widget.CompoundButton

import com.garvora.flowfit.utilities.AppPreferences

object SettingActivityInitViewClosure14 : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppPreferences.weather = isChecked
    }
}
