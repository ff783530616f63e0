package com.garvora.flowfit.ui.push

import android.Manifest
import android.widget.Switch
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.DeviceReminderPush
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.DeviceReminderData
import com.garvora.flowfitsdk.entity.DeviceReminderPushSupportSoftwareData
import com.garvora.flowfitsdk.util.Injection
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pub.devrel.easypermissions.EasyPermissions
import kotlin.reflect.KMutableProperty0

/**
 * 消息提醒：来电、短信提醒开关和各应用的通知推送开关，设置后下发到手表并保存
 */
class PushSettingActivity : BaseVMActivity<PushViewModel>() {

    private val callPermissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS)
    private val msgPermissions = arrayOf(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)

    // 列表中的应用类型与它们的推送开关
    private val appSwitches: Map<String, KMutableProperty0<Boolean>> = linkedMapOf(
        "Wechat" to AppPreferences::wechat, "QQ" to AppPreferences::QQ, "Weibo" to AppPreferences::weibo,
        "Facebook" to AppPreferences::facebook, "WhatsApp" to AppPreferences::whatsApp, "Line" to AppPreferences::line,
        "Kakaotalk" to AppPreferences::kakaotal, "Instagram" to AppPreferences::instagram, "Email" to AppPreferences::email,
        "Skype" to AppPreferences::skype, "Snapchat" to AppPreferences::snapchat, "Viber" to AppPreferences::viber,
        "LinkedIn" to AppPreferences::linkedIn
    )

    var deviceReminderData: DeviceReminderData? = null
    lateinit var switchOnCall: Switch
    lateinit var switchSMS: Switch
    private lateinit var flowFitViewModel: FlowFitViewModel
    private lateinit var pushAdapter: PushAdapter

    override fun initVM(): PushViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_push_setting

    override fun initView() {
        flowFitViewModel = ViewModelProvider(application as LifeFitApplication, Injection.provideViewModelFactory(application))
            .get(FlowFitViewModel::class.java)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_push_setting)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
        switchOnCall = findViewById(R.id.switchOnCall)
        switchSMS = findViewById(R.id.switchSMS)
        switchOnCall.setOnClickListener(PushSettingActivityInitItemViewClosure(this))
        switchSMS.setOnClickListener(PushSettingActivityInitItemViewClosure2(this))
        pushAdapter = PushAdapter(flowFitViewModel.isConnected, null)
        pushAdapter.click = object : PushAdapter.CheckClick {
            override fun change(item: DeviceReminderPush, isOpen: Int) {
                item.isOpen = if (isOpen == 1) 0 else 1
                appSwitches[item.type]?.set(item.isOpen == 1)
                setPushSupport()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerPush).run {
            layoutManager = LinearLayoutManager(this@PushSettingActivity)
            adapter = pushAdapter
        }
        findViewById<ConstraintLayout>(R.id.layoutOtherApp).setOnClickListener { startActivity<OtherAppPushActivity>() }
    }

    override fun initData() {
        getLocalDeviceData()
    }

    override fun startObserve() {
        mViewModel.deviceInfo.observe(this) {
            if (it.status == Status.SUCCESS) {
                deviceReminderData = Gson().fromJson(it.data?.reminder, DeviceReminderData::class.java) ?: DeviceReminderData()
                switchOnCall.isChecked = AppPreferences.phone
                switchSMS.isChecked = AppPreferences.SMS
                pushAdapter.setList(appSwitches.map { (type, open) -> DeviceReminderPush(type, if (open.get()) 1 else 0, true) })
            }
        }
    }

    fun getLocalDeviceData() {
        mViewModel.fetchDeviceInfo()
    }

    fun hasPhoneCallPermissions(): Boolean = EasyPermissions.hasPermissions(this, *callPermissions)

    fun hasPhoneMSGPermissions(): Boolean = EasyPermissions.hasPermissions(this, *msgPermissions)

    fun requestPhoneCallPermissions() {
        EasyPermissions.requestPermissions(this, getString(R.string.string_need_location_call_permissions), 1004, *callPermissions)
    }

    fun requestPhoneMSGPermissions() {
        EasyPermissions.requestPermissions(this, getString(R.string.string_need_location_msg_permissions), 1005, *msgPermissions)
    }

    fun setDeviceReminder(data: DeviceReminderData?) {
        data?.let {
            CmdHelper.setReminder(flowFitViewModel, it.isPhone, it.isSMS, it.isReminder)
            mViewModel.updateReminder(Gson().toJson(it))
        }
    }

    private fun setPushSupport() {
        val on = appSwitches.mapValues { if (it.value.get()) 1 else 0 }
        val data = DeviceReminderPushSupportSoftwareData(
            isEmail = on.getValue("Email"), isFacebook = on.getValue("Facebook"), isWechat = on.getValue("Wechat"),
            isLine = on.getValue("Line"), isWeibo = on.getValue("Weibo"), isLinkedIn = on.getValue("LinkedIn"),
            isQQ = on.getValue("QQ"), isWhatsApp = on.getValue("WhatsApp"), isViber = on.getValue("Viber"),
            isInstagram = on.getValue("Instagram"), isKakaotalk = on.getValue("Kakaotalk"), isSnapchat = on.getValue("Snapchat"),
            isSkype = on.getValue("Skype")
        )
        CmdHelper.setPushSupportApp(
            flowFitViewModel, data.isOtherOpen, data.isEmail, data.isFacebook, data.isWechat, data.isLine, data.isWeibo,
            data.isLinkedIn, data.isQQ, data.isWhatsApp, data.isViber, data.isInstagram, data.isKakaotalk
        )
        mViewModel.updatePushSupport(Gson().toJson(data))
    }
}
