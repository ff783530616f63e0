package com.garvora.flowfit.ui.firmware

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.ui.widget.ProgressRingView

/**
 * 检查更新：转圈 2 秒后重新查询固件版本
 */
class CheckVersionClickListener : View.OnClickListener {
    lateinit var activity: DeviceUpgradeZKLXActiviy
    private var upgradeActivity: DeviceUpgradeActivity? = null

    constructor(activity: DeviceUpgradeZKLXActiviy) {
        this.activity = activity
    }

    constructor(activity: DeviceUpgradeActivity) {
        upgradeActivity = activity
    }

    override fun onClick(v: View?) {
        val host: BaseVMActivity<FirmwareViewModel> = upgradeActivity ?: activity
        host.findViewById<ProgressRingView>(R.id.progressRing).setRotation(true)
        host.findViewById<AppCompatTextView>(R.id.textFirmwareUpgrade).text = ""
        host.handler.postDelayed(upgradeActivity?.let { Runnable { it.initData() } } ?: ParseFarmerRunnable(this), 2000)
    }
}
