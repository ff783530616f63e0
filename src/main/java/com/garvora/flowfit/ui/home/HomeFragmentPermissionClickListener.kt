/*
 * Handles a HomeFragment click that leads to AddToBleDeviceActivity. With Bluetooth on, it gathers
 * the localized names of the permissions not yet granted into a comma-separated list and shows a
 * permission dialog with that list in brackets. Accepting starts AddToBleDeviceActivity after 200
 * ms, and declining only logs an error. With Bluetooth off, it calls fragment.changeBle() instead.
 */
package com.garvora.flowfit.ui.home

import android.Manifest
import android.os.Handler
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.AddToBleDeviceActivity
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfitsdk.util.BleUtil
import com.orhanobut.logger.Logger
import org.jetbrains.anko.startActivity

class HomeFragmentPermissionClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (BleUtil.isBleEnabled()) {
            var permission = StringBuilder()
            // PermissionUtils.isGranted with several permissions is true only when all are
            // granted, so missing either location permission adds the location name.
            if (!PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                // The builder is still empty here, so no comma is placed before the first name.
                if (permission.isNotEmpty()) {
                    permission.append(",")
                }
                permission.append(fragment.getString(R.string.permission_location))
            }
            // From API 31 (S) onward, Bluetooth scan and connect are checked separately; below
            // that, only location is checked.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                if (!PermissionUtils.isGranted(
                        Manifest.permission.BLUETOOTH_SCAN,
                    )
                ) {
                    if (permission.isNotEmpty()) {
                        permission.append(",")
                    }
                    permission.append(fragment.getString(R.string.permission_ble_scan))
                }
                if (!PermissionUtils.isGranted(
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                ) {
                    if (permission.isNotEmpty()) {
                        permission.append(",")
                    }
                    permission.append(fragment.getString(R.string.permission_ble_connent))
                }
            }
            // The dialog is shown even when nothing is missing, and the list then reads "[]".
            DialogUtil.getInstance().showPermissionDialog(
                fragment.requireActivity(), "[" + permission.toString() + "]",
                {
                    // The activity starts 200 ms after the accept callback runs, using the
                    // fragment's activity as it is at that moment.
                    Handler().postDelayed({
                        fragment.requireActivity()
                            .startActivity<AddToBleDeviceActivity>()
                    }, 200)

                },
                { Logger.e("用户拒绝授权") })
        } else {
            // Bluetooth off: hand over to the fragment and show no permission dialog.
            fragment.changeBle()
        }
    }
}
