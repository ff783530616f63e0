/*
 * Helpers for the notification listener and notification policy access used by AlertService.
 * requestRebindNotificationListenerService relies on two private checks: the listener grant must
 * be present, and isServiceRunning must find no AlertService in this process. When both hold, it
 * disables and then re-enables the component. requestMuteJurisdiction tries to gain notification
 * policy access, first by reflection and then by opening the system settings screen.
 */
package com.garvora.flowfit.utilities

import android.app.ActivityManager
import android.app.ActivityManager.RunningServiceInfo
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.AppUtils
import com.garvora.flowfit.receiver.AlertService

class PermissionUtils {
    interface OnPermissionGrantedListener {
        fun onGranted()
        fun onDenied()
    }

    companion object {

        fun requestRebindNotificationListenerService(ctx: Context) {
            val pm = ctx.packageManager
            val cn = ComponentName(ctx, AlertService::class.java)
            if(isNotificationListenerHavePermissionButIsDead(ctx)) { // 如果Service死了，但是已有授权
                // Disabling and then re-enabling the component, both with DONT_KILL_APP so the app
                // process is kept, has the system drop and re-create the listener component. The
                // two calls must run in this order.
                pm.setComponentEnabledSetting(
                    cn,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                pm.setComponentEnabledSetting(
                    cn,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }

        fun requestMuteJurisdiction(ctx:Context) {
            val notificationManager =
                ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Below API 24 this method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!notificationManager.isNotificationPolicyAccessGranted) {
                    var cls: Class<*>? = null
                    cls = notificationManager.javaClass
                    // Tries the setter by reflection. Any failure, such as the method being absent
                    // or access being refused, is only logged, and the settings screen below is
                    // opened either way.
                    try {
                        val method = cls!!.getMethod(
                            "setNotificationPolicyAccessGranted",
                            String::class.java, java.lang.Boolean.TYPE
                        )
                        if (method != null) {
                            method!!.invoke(
                                notificationManager,
                                AppUtils.getAppPackageName(),
                                true
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                        // The package URI points the settings screen at this app's entry.
                        intent.data = Uri.parse("package:${AppUtils.getAppPackageName()}")
                        ctx.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        //判断 Notification Service 是否具有权限但是并没有运行的异常状态
        private fun isNotificationListenerHavePermissionButIsDead(ctx:Context): Boolean {
            // True when the listener grant is present and isServiceRunning finds no AlertService
            // entry in this process.
            return hasNotificationListenPermission(ctx) && isServiceRunning(
                ctx,
                AlertService::class.java
            )
        }

        // 判断是否有 notificationListen 权限
        private fun hasNotificationListenPermission(ctx:Context): Boolean {
            val pkgNames: Set<String> =
                NotificationManagerCompat.getEnabledListenerPackages(ctx)
            // An empty set means no package holds listener access, so the result is false.
            return if (!pkgNames.isEmpty()) {
                pkgNames.contains(ctx.packageName) // 检查是否已经授权
            } else false
        }

        // 本进程中找不到该服务时返回 true
        fun isServiceRunning(ctx:Context, cls: Class<AlertService>): Boolean {
            val cn = ComponentName(ctx, cls)
            val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager // 获取activity管理者
            if (am != null) {
                // Integer.MAX_VALUE asks for as many running service entries as the system will
                // return.
                val services = am.getRunningServices(Integer.MAX_VALUE)
                val result = ArrayList<RunningServiceInfo>() // 装载服务的容器
                for (info in services) {
                    if (info.service == cn && info.pid == Process.myPid()) { // 确保是自己应用内的服务且是正在运行的--->给予判断
                        result.add(info)
                    }
                }
                // Each match needs both the AlertService component and this process's pid. No
                // match returns true, and one or more matches return false.
                return result.isEmpty()
            }
            // Reached only when the ActivityManager is null.
            return false
        }

    }
}
