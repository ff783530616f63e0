package com.garvora.flowfit.ui.home

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import androidx.viewpager2.widget.ViewPager2
import com.garvora.flowfit.BuildConfig
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.service.LifeFitService
import com.garvora.flowfit.service.SmsService
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.ui.adapter.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import java.io.File
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

/**
 * 主页：首页、设备、我的
 */
class HomeActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    override fun getLayoutResId(): Int = R.layout.activity_home

    override fun initView() {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = ViewPagerAdapter(this)
        viewPager.isUserInputEnabled = false
        val titles = intArrayOf(R.string.tab_home, R.string.tab_device, R.string.tab_me)
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager) { tab, position ->
            tab.setText(titles[position])
        }.attach()
    }

    override fun initData() {
        startService(Intent(this, LifeFitService::class.java))
        startService(Intent(this, SmsService::class.java))
        handler.post(CheckVersionTask(this))
    }

    override fun startObserve() {
    }

    private fun permissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
    } else {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun hasAllPermissions(): Boolean = EasyPermissions.hasPermissions(this, *permissions())

    /**
     * 下载新版本安装包并安装
     */
    fun DownloadApk(url: String, versionName: String) {
        val fileName = "LifeFit_$versionName.apk"
        DialogUtil.getInstance().showCircleLoadingDialog(this, "0%")
        OkGo.get<File>(url).tag(this)
            .execute(object : FileCallback(externalCacheDir.toString(), fileName) {
                override fun downloadProgress(progress: Progress) {
                    val percent = (progress.currentSize * 100 / progress.totalSize).toInt()
                    DialogUtil.getInstance().updateCircularTipsText("$percent%", percent)
                }

                override fun onSuccess(response: Response<File>) {
                    DialogUtil.getInstance().hideLoadingDialog()
                    val uri = FileProvider.getUriForFile(this@HomeActivity, BuildConfig.APP_File_Provider, response.body())
                    startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
                }

                override fun onError(response: Response<File>) {
                    DialogUtil.getInstance().hideLoadingDialog()
                }
            })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (hasAllPermissions()) EventBus.getDefault().post(MessageEvent("event_has_all_permission", null))
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }
}
