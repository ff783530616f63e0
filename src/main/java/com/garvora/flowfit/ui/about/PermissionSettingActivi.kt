package com.garvora.flowfit.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import com.garvora.flowfit.utilities.SystemUtil
import kotlinx.android.synthetic.main.activity_permission_setting.*

/**
 * 后台权限设置引导：权限管理 (小米权限编辑器)、忽略电池优化、通知使用权
 */
class PermissionSettingActivi : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_permission_setting

    override fun initView() {
        textTitle.text = getString(R.string.title_background_permission)
        imageBack.setOnClickListener { finish() }
        textAppPermission.setOnClickListener {
            if (SystemUtil.isMiuiDevices) {
                SystemUtil.goPermissionSettings(this)
            } else {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
        }
        textBatteryOptimization.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")))
            }
        }
        textNotificationAccess.setOnClickListener {
            startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
        }
    }

    override fun initData() {
    }

    override fun startObserve() {
    }
}
