/*
 * Shows one saved sport record in three tabs of a ViewPager2 that cannot be swiped, and lets the
 * user share an image of the current tab. The record arrives as the serializable "data" intent
 * extra. It sets the title and is handed to the pager adapter. Tapping share opens a dialog whose
 * callback checks media or storage permissions for the device's SDK level. It then either shares
 * at once or requests the permissions with code 1003, and onPermissionsGranted resumes the share.
 * savePicAndShare renders the page to a bitmap, saves it through PictureUtils to a Uri and sends
 * it to the system share chooser.
 */
package com.garvora.flowfit.ui.sport

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.PictureUtils
import com.garvora.flowfit.utilities.SportTitle
import com.orhanobut.logger.Logger
import java.text.DecimalFormat
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class SportRecordDetailsActivity : BaseVMActivity<SportViewModel2>(),
    EasyPermissions.PermissionCallbacks {
    /**
     * Filled from the launching intent in initView before the pager adapter is built, so the
     * adapter receives the record or null.
     */
    var sportMotionRecord: SportMotionRecord? = null
    var bitmap: Bitmap? = null

    override fun initView() {

        if (intent != null) {
            sportMotionRecord = intent.getSerializableExtra("data") as SportMotionRecord
            if (sportMotionRecord != null) {
                // The title string is found by indexing SportTitle.nameList with the record's
                // type, so every stored type must be a valid index into that list.
                findViewById<AppCompatTextView>(R.id.textTitle).text =
                    getString(SportTitle.nameList[sportMotionRecord!!.type])
            }
        }

        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatImageView>(R.id.imageShare).setOnClickListener {
            DialogUtil.getInstance().savePicToShareDialog(
                this@SportRecordDetailsActivity
            ) {
                // Runs as the dialog's confirm callback, so sharing starts only after the user
                // confirms.
                if (hasAllPermissions()) {
                    savePicAndShare()
                } else {
                    // From Android 13 (TIRAMISU) the granular READ_MEDIA_* permissions are used,
                    // and below it the legacy external storage pair is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Request code 1003 is the only code onPermissionsGranted acts on, so a
                        // grant here continues straight into savePicAndShare.
                        EasyPermissions.requestPermissions(
                            this@SportRecordDetailsActivity,
                            getString(R.string.string_need_permissions),
                            1003,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    } else {
                        EasyPermissions.requestPermissions(
                            this@SportRecordDetailsActivity,
                            getString(R.string.string_need_permissions),
                            1003,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    }
                }

            }
        }
        // The first tab is added already selected, which matches the pager's initial item 0.
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.smooth_marker), true
        )
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.chart), false
        )
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.details), false
        )
        // With swiping disabled, pages change only through tab selection, so the selected tab and
        // the visible page cannot drift apart.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.viewPager).adapter =
            SportRecordDetailViewPagerAdapter(this, sportMotionRecord)
        // A limit of 3 keeps all three pages created, so savePicAndShare can find the current page
        // among the pager's children.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 3
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position is used directly as the page index, so tabs must be added in
                // the same order as the adapter's pages.
                findViewById<ViewPager2>(R.id.viewPager).currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun initData() {
    }

    /**
     * These permission lists must match the ones requested in initView; otherwise a granted
     * request would still fail this check on the next share.
     */
    fun hasAllPermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EasyPermissions.hasPermissions(
                this,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
            )
        } else {
            EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 1003) {
            savePicAndShare()
        }
    }

    fun savePicAndShare() {

        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child, and
        // the page view is looked up there by the current item index.
        val recyclerView = findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        var view = recyclerView.getChildAt(findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // The map page is captured through AMap's own screenshot callback, and other pages are
        // drawn from their view.
        if (findViewById<ViewPager2>(R.id.viewPager).currentItem == 0) {
            val mapView = view.findViewById<MapView>(com.garvora.lifefit.R.id.mapView)
            val viewBottom = view.findViewById<View>(R.id.BottomLayout)
            // The screenshot arrives asynchronously, so saving and sharing happen inside the
            // callback rather than after this call.
            mapView.map.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                override fun onMapScreenShot(bitmap: Bitmap?) {

                }
                override fun onMapScreenShot(map: Bitmap?, status: Int) {
                    // A null map screenshot ends the share silently.
                    if (map == null) {
                        return
                    }
                    //地图截屏和底部布局截屏
                    viewBottom.isDrawingCacheEnabled = true
                    // The bottom layout is captured from its drawing cache. The map image and this
                    // strip are then joined by toConformBitmap into one picture.
                    viewBottom.buildDrawingCache()
                    val bottomBitmap = Bitmap.createBitmap(viewBottom.drawingCache)
                    //连接mapBitmap 和bottomBitmap
                    val bitmapFinal =
                        PictureUtils.getInstance().toConformBitmap(map, bottomBitmap)
                    //bitmap保存本地
                    if (bitmapFinal == null) {
                        return
                    }
                    // generatBitmap returns the saved file's Uri, and a null result skips sharing.
                    val filesUri = PictureUtils.getInstance().generatBitmap(this@SportRecordDetailsActivity,bitmapFinal)
                    if (filesUri != null) {
                        systemSharePic(filesUri)
                    }
                }
            })
        }else{
            // Pages other than the map are rendered straight from the page view.
            val filesUri = PictureUtils.getInstance().generatBitmapView(this@SportRecordDetailsActivity, view)
            if (filesUri != null) {
                systemSharePic(filesUri)
            }
        }
    }

    /**
     * 分享图片
     *
     * @param imageUri
     */
    private fun systemSharePic(imageUri: Uri) {
        Logger.i("图片uri: $imageUri")
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        shareIntent.type = "image/*"
        startActivity(Intent.createChooser(shareIntent, "分享"))
    }

    /**
     * 分享txt
     */
    private fun systemShareTxt() {
        // Builds a plain-text share saying how far the user ran.
        val shareIntent: Intent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, StringUtils.getString(R.string.app_name).toString() + "运动")
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, "我在" + StringUtils.getString(R.string.app_name).toString() + "运动跑了"
                    + DecimalFormat("0.00").format(sportMotionRecord?.let {
                // Distance is divided by 1000 and labelled in kilometres, formatted with "0.00".
                // For example, 5234 becomes "5.23".
                it.distance / 1000.0
            }).toString() + "公里!快来加入吧!"
        )
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(Intent.createChooser(shareIntent, "分享"))
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog is shown only when a permission was permanently denied. After any
        // other denial nothing happens, and the user can tap share again to be asked once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.string_need_permissions)
                .setTitle(R.string.string_need_permissions_tip)
                .build().show()
        }
    }

    override fun initVM(): SportViewModel2 {
        // The view model is obtained through Koin's getViewModel.
        return getViewModel()
    }

    override fun startObserve() {
    }

    override fun getLayoutResId(): Int = R.layout.activity_sport_record_details
}
