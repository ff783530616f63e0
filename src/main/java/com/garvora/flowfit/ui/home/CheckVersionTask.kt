/*
 * Asks the update endpoint whether a newer build exists for the installed version code. When the
 * reply sets update to true, it shows a non-cancelable dialog built from the reply's data object.
 * The enforce field picks between an optional dialog with upgrade and cancel buttons and a forced
 * one with only an upgrade button. Pressing upgrade starts the activity's APK download at once if
 * all permissions are already held, otherwise it first requests storage or media permissions,
 * chosen by Android version. A failed request ends in a long toast.
 */
package com.garvora.flowfit.ui.home

import android.Manifest
import android.content.DialogInterface
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.garvora.flowfit.R
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

internal class CheckVersionTask(private val activity: HomeActivity) : Runnable {
    override fun run() {
        // The request runs asynchronously, so run returns before any dialog appears; the server
        // receives the installed version code and answers with an update flag.
        OkGo.get<String>(com.garvora.flowfit.base.model.api.Url.baseUrl + "/bracelet/v3/api/checkAppUpdate.do")
            .params("type", "android")
            .params("version", AppUtils.getAppVersionCode())
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    val body = response?.body()
                    // A missing update key or a body that does not parse falls back to false, so
                    // no dialog appears and nothing is reported to the user.
                    if (JsonUtils.getBoolean(body, "update", false)) {
                        // Each field below falls back to an empty string or 0 when absent, so a
                        // reply without a data object still shows a dialog with blank text and the
                        // optional layout, because enforce then reads 0.
                        val dataJson = JsonUtils.getJSONObject(body, "data", JSONObject())
                        val description = JsonUtils.getString(dataJson, "description", "")
                        val url = JsonUtils.getString(dataJson, "url", "")
                        val name = JsonUtils.getString(dataJson, "name", "")
                        val versionName = JsonUtils.getString(dataJson, "versionName", "")
                        val enforce = JsonUtils.getInt(dataJson, "enforce", 0)
                        // setCancelable(false) keeps back presses and outside taps from closing
                        // the dialog, so it closes only through its buttons. For name "A" and
                        // versionName "2.1" the heading reads "A V2.1" above the description,
                        // rendered as compact HTML.
                        val builder =
                            AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.dialog_version_new)
                                .setMessage(
                                    HtmlCompat.fromHtml(
                                        "<h4>" + name + " V" + versionName + "</h4>" + "<p>" + description + "</p>",
                                        HtmlCompat.FROM_HTML_MODE_COMPACT
                                    )
                                )
                        // enforce == 0: optional upgrade with a cancel button; otherwise the upgrade is forced
                        if (enforce == 0) {
                            // In this layout the negative slot carries the upgrade label and the
                            // neutral slot carries cancel.
                            builder.setNegativeButton(activity.getString(R.string.strUpgradeDialogUpgradeBtn),
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface?, i: Int) {
                                        di?.dismiss()
                                        if (activity.hasAllPermissions()) {
                                            activity.DownloadApk(url, versionName.trim())
                                        } else {
                                            // One callback serves either permission set: onGranted
                                            // starts the same download as the already-granted
                                            // path, and a denial only writes a log line.
                                            val requestPermission: PermissionUtils.SimpleCallback =
                                                object : PermissionUtils.SimpleCallback {
                                                    override fun onGranted() {
                                                        activity.DownloadApk(url, versionName.trim())
                                                    }

                                                    override fun onDenied() {
                                                        Logger.i("拒绝了下载权限")
                                                    }
                                                }
                                            // From Android 13 the broad storage permissions give
                                            // way to per-media read permissions, so the requested
                                            // set depends on the running SDK level.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                PermissionUtils.permission(
                                                    Manifest.permission.READ_MEDIA_IMAGES,
                                                    Manifest.permission.READ_MEDIA_VIDEO,
                                                    Manifest.permission.READ_MEDIA_AUDIO
                                                ).callback(requestPermission).request()
                                            } else {
                                                PermissionUtils.permission(
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                                ).callback(requestPermission).request()
                                            }
                                        }
                                    }
                                })
                                .setNeutralButton(activity.getString(R.string.strNetworkTipsCancelBtn),
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(di: DialogInterface?, i: Int) {
                                            di?.dismiss()
                                        }
                                    })
                        } else {
                            // With enforce nonzero, upgrade is the only button, and together with
                            // the non-cancelable dialog the prompt cannot be closed except by
                            // pressing it.
                            builder.setNeutralButton(activity.getString(R.string.strUpgradeDialogUpgradeBtn),
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface?, which: Int) {
                                        di?.dismiss()
                                        if (activity.hasAllPermissions()) {
                                            activity.DownloadApk(url, versionName)
                                        } else {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                // Unlike the optional path, no callback is attached
                                                // here; EasyPermissions passes the outcome to the
                                                // activity under request code 1003 rather than back
                                                // to this listener.
                                                EasyPermissions.requestPermissions(
                                                    activity,
                                                    activity.getString(R.string.string_need_permissions),
                                                    1003,
                                                    Manifest.permission.READ_MEDIA_IMAGES,
                                                    Manifest.permission.READ_MEDIA_VIDEO,
                                                    Manifest.permission.READ_MEDIA_AUDIO
                                                )
                                            } else {
                                                EasyPermissions.requestPermissions(
                                                    activity,
                                                    activity.getString(R.string.string_need_permissions),
                                                    1003,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                                )
                                            }
                                        }
                                    }
                                })
                        }
                        // Reached only when update is true, so each call to run shows at most one
                        // dialog.
                        builder.create().show()
                    }
                }

                // The base handler runs first, then a long toast is shown; a successful reply
                // without an update shows nothing at all.
                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    ToastUtils.showLong(R.string.check_version_no_new)
                }
            })
    }
}
