/*
 * Opens the push settings screen from a fragment event. The device must be connected,
 * notification-listener access must be enabled and no sync may be in progress.
 */
package com.garvora.flowfit.ui.fit

import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.ui.push.PushSettingActivity

import io.reactivex.rxjava3.functions.Consumer

import org.jetbrains.anko.startActivity

class FitFragmentInitViewClosure6<T>(private val fragment: FitFragment): Consumer<Unit> {
    override fun accept(t: Unit?) {
        // Without a connection the user only gets the label_unbind toast.
        if (fragment.flowFitViewModel.isConnected) {
            fragment.activity?.run {

                // If listener access is missing, the dialog can open the system listener settings,
                // and this click stops here.
                if (!fragment.isNotificationListenersEnable(this)) {
                    DialogUtil.getInstance()
                        .showNotificationPermissionDialog(this, R.string.label_np_explain, {
                            fragment.startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
                        })
                    return
                }
                // A true result from checkIsSync aborts before any navigation.
                if(fragment.checkIsSync())
                    return

                fragment.requireActivity().startActivity<PushSettingActivity>()
            }
        } else {
            ToastUtils.showLong(R.string.label_unbind)
        }
    }

}
