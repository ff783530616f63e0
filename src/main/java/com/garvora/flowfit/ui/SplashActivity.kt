/*
 * Shows a fullscreen launch screen that, after an optional first-run statement dialog, loads
 * device configuration on a worker thread, saves it in AppPreferences and then opens HomeActivity
 * or InitSettingActivity depending on AppPreferences.isInit. It also holds Bluetooth scan and
 * connect permission handling through EasyPermissions for Android 12 and later. The permission
 * callbacks share alertCount and againCheckPermissions. onRequestPermissionsResult resets both
 * before EasyPermissions dispatches to the granted, denied or rationale callbacks. Those callbacks
 * lead either back to onNext or to the same home or init-setting choice.
 */
package com.garvora.flowfit.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import com.garvora.flowfit.ui.home.HomeActivity
import com.garvora.flowfit.ui.info.InitSettingActivity
import com.garvora.flowfit.utilities.AppConfig
import com.garvora.flowfit.utilities.AppPreferences
import com.orhanobut.logger.Logger
import java.util.Calendar
import org.jetbrains.anko.startActivity
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {



    /**
     * Counts denial callbacks since the last permission result; onPermissionsGranted only proceeds
     * while it is still zero.
     */
    var alertCount = 0
    /**
     * Set true when the user takes the first action of the permanently-denied dialog and reset on
     * each permission result; here it is only logged.
     */
    var againCheckPermissions = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate because a window feature has to be requested before any
        // content is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        super.onCreate(savedInstanceState)
    }

    fun onNext() {
        // The configuration fetch runs off the main thread. Only navigation is posted back,
        // because goHome builds a Handler on the current thread's looper and starts activities.
        Thread {
            val servicesData = AppConfig.getServicesData()
            val defConfig = AppConfig.getConfigData(servicesData)
            // The default config is stored as its toString text, while the device type config is
            // stored as returned.
            AppPreferences.devicesDefConfig = defConfig.toString()
            AppPreferences.devicesTypeConfig = AppConfig.getSimpleDeviceData(servicesData)
            runOnUiThread { goHome() }
        }.start()
    }


    internal fun goHome() {
        // Navigation waits 300 ms, then finish removes the splash from the back stack so Back does
        // not return to it.
        Handler().postDelayed({
            if (AppPreferences.isInit) {
                startActivity<HomeActivity>()
            } else {
                startActivity<InitSettingActivity>()
            }
            finish()
        }, 300)

    }

    override fun initData() {

    }

    override fun initImmersionBar() {
    }

    override fun initView() {
        // Launched again from the launcher while the task is already running: just close
        if (!isTaskRoot && intent != null) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
        // On first run, firstRun is cleared and loading starts only inside the statement dialog's
        // callback, so nothing navigates until that callback fires.
        if (AppPreferences.firstRun) {
            DialogUtil.getInstance().showStatementDialog(this) {
                AppPreferences.firstRun = false
                onNext()
            }
        } else {
            onNext()
        }

        val mTvCopy = findViewById<TextView>(R.id.textView15)
        val instance = Calendar.getInstance()
        val year = instance.get(Calendar.YEAR)
        instance.add(Calendar.YEAR, -2)
        val years = "Copyright  " + instance.get(Calendar.YEAR) + "-" + year
        mTvCopy.text = years

    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive mode is applied while focused; on losing focus, for example to a dialog, only
        // the layout flags stay so content does not jump.
        if (hasFocus) {
            hideSystemUI()
        } else {
            showSystemUI()
        }
    }

    private fun hideSystemUI() {
        // IMMERSIVE keeps the bars hidden until the user swipes from an edge, and the LAYOUT flags
        // keep content laid out as if the bars were absent.
        window
            .decorView
            .systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    private fun showSystemUI() {
        window
            .decorView
            .systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }



    private fun applyPermission() {
        // Only Android 12 and later request anything; 101 is the request code the callbacks
        // receive.
        if (!hasAllPermissions() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.label_permission),
                101,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        }


    }

    internal fun hasAllPermissions(): Boolean {
        // Below Android 12 this returns true, and the M check has an empty body, so it falls
        // through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return EasyPermissions.hasPermissions(
                this, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
        return true
    }

    internal fun getDeniedPermission(): String {
        // Builds a bracketed, comma-separated list of labels for missing permissions, e.g. both
        // missing gives "[scan label,connect label]"; nothing missing or below Android 12 gives
        // "[]".
        val permissionStr = java.lang.StringBuffer()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val b1 = EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN)
            val b2 = EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_CONNECT)
            if (!b1) {
                if (permissionStr.isNotEmpty()) {
                    permissionStr.append(",")
                }
                permissionStr.append(getString(R.string.permission_ble_scan))
            }
            if (!b2) {
                if (permissionStr.isNotEmpty()) {
                    permissionStr.append(",")
                }
                permissionStr.append(getString(R.string.permission_ble_connent))
            }
        }

        return "[$permissionStr]"
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Counters are reset before dispatch so the callbacks below start from a clean count for
        // this result.
        alertCount = 0
        againCheckPermissions = false
        Logger.i("$alertCount   $againCheckPermissions")
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onRationaleDenied(requestCode: Int) {
        // The user declined the rationale, so the app skips permissions and navigates after 500
        // ms, finishing the splash.
        Handler().postDelayed({
            if (AppPreferences.isInit) {
                startActivity<HomeActivity>()
            } else {
                startActivity<InitSettingActivity>()
            }
            finish()
        }, 500)

    }

    override fun onRationaleAccepted(requestCode: Int) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // For a permanent denial, both dialog actions navigate after 200 ms without finishing the
        // splash. Otherwise, the first action asks again through applyPermission.
        alertCount++
        Logger.i("$alertCount 拒绝了权限 " + GsonUtils.toJson(perms))
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            DialogUtil.getInstance().showPermissionDialog(this,
                getDeniedPermission(), {
                    againCheckPermissions = true
                    Logger.i("$alertCount   $againCheckPermissions")
                    Handler().postDelayed({
                        if (AppPreferences.isInit) {
                            startActivity<HomeActivity>()
                        } else {
                            startActivity<InitSettingActivity>()
                        }
                    }, 200)
                }
            ) {
                Handler().postDelayed({
                    if (AppPreferences.isInit) {
                        startActivity<HomeActivity>()
                    } else {
                        startActivity<InitSettingActivity>()
                    }
                }, 200)
            }
        } else {
            DialogUtil.getInstance().showPermissionDialog(this, getDeniedPermission(), {
                applyPermission()
            }) {
                Handler().postDelayed({
                    if (AppPreferences.isInit) {
                        startActivity<HomeActivity>()
                    } else {
                        startActivity<InitSettingActivity>()
                    }
                }, 200)
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Logger.i("onPermissionsGranted 授权成功" + GsonUtils.toJson(perms))

        // The 200 ms delay lets a denial reported for the same result raise alertCount first, so
        // granting only part of the set does not continue here.
        Handler().postDelayed({
            if (alertCount == 0) {
                if (!hasAllPermissions()) {
                    // If something is still missing, the first dialog action closes the splash and
                    // the second continues loading anyway.
                    DialogUtil.getInstance().showPermissionDialog(this, getDeniedPermission(), {
                        finish()
                    }) {
                        onNext()
                    }
                } else {
                    onNext()
                }
            }
        }, 200)

    }

    override fun startObserve() {

    }
}
