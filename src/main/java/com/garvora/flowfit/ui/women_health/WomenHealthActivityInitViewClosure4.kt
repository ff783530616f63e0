/*
 * Clicking opens the year-month selection dialog from DialogUtil, passing it a
 * WomenHealthActivityInitViewClosure4x1 built around this listener.
 */
package com.garvora.flowfit.ui.women_health

import android.view.View
import com.garvora.flowfit.ui.DialogUtil

internal class WomenHealthActivityInitViewClosure4(internal val activity: WomenHealthActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DialogUtil.getInstance().showSelectYearMonthDialog(activity, WomenHealthActivityInitViewClosure4x1(this))
    }
}
