/*
 * Shows a WeChat device-binding QR code and reports the wristband's bind state to the server. In
 * initData, the screen fetches a device id and QR ticket over HTTP, draws the ticket as a QR
 * bitmap, and posts a bind update with the stored Bluetooth address. startObserve wires the same
 * render-and-update steps to the ViewModel's live data and routes the update results to a separate
 * observer. Both paths write into the same imageQRCode view, which the save button later reads
 * back.
 */
package com.garvora.flowfit.ui.bind

import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.base.model.bean.Device_list
import com.garvora.flowfit.base.model.bean.WxDeviceInfo
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.QRCodeUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.orhanobut.logger.Logger
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

/**
 * 微信绑定
 */
class SportWeChatActivity: BaseVMActivity<SportWeViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses light status-bar icons over the accent colour, so the bar reads against the
        // coloured header.
        immersionBar.statusBarDarkFont(false)
            .transparentStatusBar()
            .statusBarColor(R.color.colorAccent)
            .init()
    }

    override fun getLayoutResId(): Int = R.layout.activity_sport_wechat

    override fun initView() {
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_sport_wechat)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.textSavePic).setOnClickListener {
            // The file name is the current time in milliseconds, so repeated saves do not
            // overwrite each other.
            val file = File(externalCacheDir!!.absolutePath,System.currentTimeMillis().toString()+".jpg")
            val bitmap = findViewById<AppCompatImageView>(R.id.imageQRCode)
            // Saves whatever drawable the QR view holds at the moment of the tap; before a code
            // has loaded, that is the layout's initial drawable.
            ImageUtils.save(ConvertUtils.drawable2Bitmap(bitmap.drawable),file,Bitmap.CompressFormat.JPEG)
            ToastUtils.showLong("文件保存到  "+file.absolutePath)
        }
    }

    override fun initData() {
        // Request proceeds only if three checks pass: top-level code is 1, a data object exists,
        // and data.base_resp.errcode is 0. A missing errcode defaults to -1, so it counts as a
        // failure. Any failure returns silently, with no message to the user.
        OkGo.get<String>(com.garvora.flowfit.base.model.api.Url.baseUrl + "//api/v2/getWxDeviceId.do")
            .execute(object : StringCallback(){
                override fun onSuccess(response: Response<String>?) {
                    var resJson = response?.body()
                    if(JsonUtils.getInt(resJson,"code",0)==1){
                        var dataObj = JsonUtils.getJSONObject(resJson,"data",null)
                        if(dataObj!=null){
                            var base_resp = JsonUtils.getJSONObject(dataObj,"base_resp", JSONObject())
                            if(JsonUtils.getInt(base_resp,"errcode",-1)==0){
                                var deviceid = dataObj.getString("deviceid")
                                var product_id = dataObj.getString("product_id")
                                var qrticket = dataObj.getString("qrticket")
                                // Encodes the ticket as a 100dp by 100dp QR image, with its dark
                                // modules in colorPrimaryDark.
                                var bitmap = QRCodeUtil.createQRCodeBitmap(qrticket, SizeUtils.dp2px(100f), SizeUtils.dp2px(100f),
                                    color_black = ColorUtils.getColor(R.color.colorPrimaryDark))
                                // The callback can arrive after the screen has closed, and Glide
                                // rejects loads into a destroyed activity.
                                if (!isDestroyed && !isFinishing) {
                                    Glide.with(this@SportWeChatActivity).load(bitmap).into(findViewById(R.id.imageQRCode))
                                }
                                var device_list = mutableListOf<Device_list>()
                                // Removes colons and uppercases the stored address, so
                                // "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF". A missing address
                                // leaves mac null.
                                var mac = AppPreferences.bluetoothAddress?.replace(":","")?.toUpperCase()
                                device_list.add(Device_list(id = deviceid, mac = mac))

                                // Sends the bind-state update only after the QR code is shown; its
                                // result is just logged and does not affect the screen.
                                OkGo.post<String>(com.garvora.flowfit.base.model.api.Url.baseUrl + "//api/v2/updateDeviceBindState.do")
                                    .upJson(GsonUtils.toJson(WxDeviceInfo(device_list, "1", "1")))
                                    .execute(object : StringCallback(){
                                        override fun onSuccess(response: Response<String>?) {
                                            Logger.i("更新绑定结果"+response!!.body())
                                        }
                                    })
                            }
                        }

                    }
                }
            })
    }

    override fun startObserve() {
        // Renders and reports only on SUCCESS; every other status is ignored. Here the raw stored
        // Bluetooth address is passed unchanged, not the colon-free uppercase form built in
        // initData.
        mViewModel.wechatQrdataLiveData.observe(this, Observer {
            when(it.status){
                Status.SUCCESS -> {
                    it.data?.let {
                        var bitmap = QRCodeUtil.createQRCodeBitmap(it.qrticket, SizeUtils.dp2px(100f), SizeUtils.dp2px(100f),
                            color_black = ColorUtils.getColor(R.color.colorPrimaryDark))
                        Glide.with(this).load(bitmap).into(findViewById(R.id.imageQRCode))
                        var device_list = mutableListOf<Device_list>()
                        device_list.add(Device_list(id = it.deviceid, mac = AppPreferences.bluetoothAddress))
                        mViewModel.updateWxDevice(WxDeviceInfo(device_list, "1", "1"))
                    }
                }
                else -> {}
            }
        })
        // Results of updateWxDevice are handled by WeChatUpdateObserver, not by this activity.
        mViewModel.updateWeChatdataLiveData.observe(this,WeChatUpdateObserver)
    }

    override fun initVM(): SportWeViewModel = getViewModel()

    /**
     * Adds no handling of its own beyond the superclass.
     */
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)

    }
}
