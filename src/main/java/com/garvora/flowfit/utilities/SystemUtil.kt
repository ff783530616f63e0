/*
 * Groups device helpers in a companion object. A reflective system-property read feeds the MIUI 12
 * check, and the Xiaomi manufacturer check gates the permission-screen launcher, which probes each
 * candidate intent through the package manager before starting it. Separate helpers report
 * location-provider state and show a dialog for WebView SSL errors. No call order is required; the
 * SSL path holds the caller's SslErrorHandler until the user picks a dialog button.
 */
package com.garvora.flowfit.utilities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import androidx.appcompat.app.AlertDialog
import com.garvora.flowfit.R

class SystemUtil {

    companion object {

        var isGoogle: Boolean = false

        /**
         * 是否MIUI12
         */
        val isMIUI12: Boolean
            get() {
                var isMIUI12 = false
                try {
                    // Exact match only, so any other version name reports false, including an
                    // empty string from a failed read.
                    isMIUI12 = "V12" == getSystemProperties("ro.miui.ui.version.name", "")
                } catch (ignore: Exception) {
                }
                return isMIUI12
            }
        
        /**
         * Calls the hidden android.os.SystemProperties.get(String, String) by reflection. Any
         * failure, such as a missing class or method, denied access or a non-String result, is
         * swallowed, and the result is then an empty string rather than def.
         */
        private fun getSystemProperties(key : String, def : String): String {
            var value = ""
            try {
                val clazz: Class<*> = Class.forName("android.os.SystemProperties")
                val method = clazz.getDeclaredMethod("get",String::class.java, String::class.java)
                method.isAccessible = true
                value  = method.invoke(null,key, def) as String
            } catch (e: Exception) {
            }
            return value
        }

        /**
         * 是否为小米设备
         *
         * @return `true`: 是<br></br>`false`: 否
         */
        val isMiuiDevices: Boolean
            get() = android.os.Build.MANUFACTURER == "Xiaomi"

        private val REQUEST_CODE_SERVICE_SMS = 9999
        /**
         * Acts only on Xiaomi devices and returns without starting anything elsewhere. It tries
         * the MIUI permissions editor, then the app permissions editor, and finally the standard
         * app-details settings screen, which it starts without an availability check. Every launch
         * uses REQUEST_CODE_SERVICE_SMS, so results reach the activity's onActivityResult under
         * that code.
         */
        fun goPermissionSettings( activity : Activity) {
            if (isMiuiDevices){
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                intent.putExtra("extra_pkgname",activity.packageName)
                if (isIntentAvailable(activity, intent)) {
                    activity.startActivityForResult(intent, REQUEST_CODE_SERVICE_SMS)
                } else {
                    val appIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    appIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                    appIntent.putExtra("extra_pkgname", activity.packageName)
                    if (isIntentAvailable(activity, appIntent)) {
                        activity.startActivityForResult(appIntent, REQUEST_CODE_SERVICE_SMS)
                    } else {
                        val intent2 = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        intent2.data = Uri.fromParts("package", activity.packageName, null)
                        activity.startActivityForResult(intent2, REQUEST_CODE_SERVICE_SMS)
                    }
                }
            }

        }

        private fun isIntentAvailable(
            context: Context,
            intent: Intent?
        ): Boolean {
            val packageManager: PackageManager = context.packageManager
            val list =
                packageManager.queryIntentActivities(intent!!, 0)
            return list.size > 0
        }

        /**
         * Reports true when either the GPS or the network provider is enabled, so a device with
         * only network location switched on still counts as open.
         */
        fun isGpsOPen( context: Context): Boolean {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetWork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return isGPS || isNetWork
        }

        fun onReceivedSslError(
            context: Activity,
            handler: SslErrorHandler,
            error: SslError
        ) {

            val builder = AlertDialog.Builder(context)
            val x5error = context.getString(R.string.ssl_error_tips1)
            var message = ""

            // Picks one explanation per primary error, and every other code falls to the generic
            // tips6 message. The shared tips7 suffix is appended afterwards in all cases.
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> {
                    // 证书不可信
                    message = context.getString(R.string.ssl_error_tips2)
                }
                SslError.SSL_IDMISMATCH  -> {
                    //证书域名不匹配
                    message = context.getString(R.string.ssl_error_tips3)
                }
                SslError.SSL_NOTYETVALID  -> {
                    //证书尚未生效
                    message = context.getString(R.string.ssl_error_tips4)
                }

                SslError.SSL_DATE_INVALID -> {
                    //证书日期无效
                    message = context.getString(R.string.ssl_error_tips5)
                }

                SslError.SSL_EXPIRED -> {
                    //证书已过期
                    message = context.getString(R.string.ssl_error_tips8)
                }

                else -> {
                    message = context.getString(R.string.ssl_error_tips6)
                }

            }
            val  finalMessage = message +
                    context.getString(R.string.ssl_error_tips7)
            builder.setTitle(context.getString(R.string.ssl_error_tips1))
            builder.setMessage(finalMessage)
            // The handler expects one decision: confirming calls proceed and resumes the page load
            // despite the certificate error, while cancelling calls cancel and stops it.
            builder.setPositiveButton(context.getString(R.string.btn_confirm), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    handler.proceed()
                }

            })
            builder.setNegativeButton(context.getString(R.string.btn_cancel),object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    handler.cancel()
                }

            })
            val dialog = builder.create()
            dialog.show()
        }

    }


}
