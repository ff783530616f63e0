/*
 * Shows a user's sex, birthday, height, weight and step target as a list, lets each be edited in a
 * dialog, sends the values to the device and stores them. initData asks DeviceInfoViewModel for
 * the stored device info. The deviceInfo observer parses its base_info1 JSON into
 * deviceBaseInfoData1, fills the list, and pushes the values to the device when connected. Each
 * edit changes that shared object in place, sends it through CmdHelper and saves it as JSON. A
 * successful save refreshes the list, copies the values into AppPreferences and posts a
 * step-target event. Until the first load succeeds the object is null, so any edit changes, sends
 * and saves nothing.
 */
package com.garvora.flowfit.ui.info

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.entity.BaseInfo
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.ListPaddingDecoration
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData1
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.orhanobut.logger.Logger
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 用户基本信息
 */
class BaseInfoActivity : BaseVMActivity<DeviceInfoViewModel>() {
    private lateinit var adapter: BaseInfoAdapter
    private lateinit var flowFitViewModel: FlowFitViewModel
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var calendar: Calendar
    /**
     * State shared by every path here: written by the deviceInfo observer, changed in place by the
     * dialog callbacks, then read by the send, save and save-result code.
     */
    var deviceBaseInfoData1:DeviceBaseInfoData1? = null

    override fun initView() {
        calendar = Calendar.getInstance()
        viewModelFactory = Injection.provideViewModelFactory(application as LifeFitApplication)
        // The application is used as the store owner, so this gets the application-scoped instance
        // whose isConnected is checked once the stored info arrives.
        flowFitViewModel =
            ViewModelProvider(
                application as LifeFitApplication,
                viewModelFactory
            ).get(
                FlowFitViewModel::class.java
            )
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_base_info)
        // Starts empty; rows appear only once showDeviceBaseInfo1 calls setList.
        adapter = BaseInfoAdapter(null)
        findViewById<RecyclerView>(R.id.recyclerBaseInfo).apply {
            layoutManager = LinearLayoutManager(this@BaseInfoActivity)
            // The dimension comes back in pixels and is truncated to an Int; the same value is
            // passed for both edges.
            val edge: Int = resources.getDimension(R.dimen.dp15).toInt()
            addItemDecoration(ListPaddingDecoration(this@BaseInfoActivity, edge, edge))
        }

        // The type strings matched here must equal those built in showDeviceBaseInfo1; a type with
        // no branch does nothing on click.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            when (item.type) {
                "sex" -> DialogUtil.getInstance().showSexDialog(
                    this,
                    item.value
                ) {
                    // The order is fixed for every field: change the shared object, send it to the
                    // device, then save it; the list redraws only when the save reports success.
                    deviceBaseInfoData1?.sex = it
                    setDeviceBaseInfo1(deviceBaseInfoData1)
                    saveDeviceBaseInfo1Data(deviceBaseInfoData1)
                }

                "birthday" -> DialogUtil.getInstance().showBirthdayDialog(
                    this,
                    item.value.toLong() * 1000L
                ) {
                    // item.value holds seconds, which is why it was multiplied by 1000 for the
                    // dialog. The callback value is stored directly, and age is recomputed from it
                    // because the device command carries age, not birthday.
                    deviceBaseInfoData1?.birthday = it
                    deviceBaseInfoData1?.age = TimeUtil.getInstance().getAgeFromBirthday(it)
                    setDeviceBaseInfo1(deviceBaseInfoData1)
                    saveDeviceBaseInfo1Data(deviceBaseInfoData1)
                }

                "height" -> DialogUtil.getInstance().showHeightDialog(
                    this,
                    item.value
                ) {
                    deviceBaseInfoData1?.height = it
                    setDeviceBaseInfo1(deviceBaseInfoData1)
                    saveDeviceBaseInfo1Data(deviceBaseInfoData1)
                }

                "weight" -> DialogUtil.getInstance().showWeightDialog(
                    this,
                    item.value
                ) {
                    deviceBaseInfoData1?.weight = it
                    setDeviceBaseInfo1(deviceBaseInfoData1)
                    saveDeviceBaseInfo1Data(deviceBaseInfoData1)
                }

                "step_target" -> DialogUtil.getInstance()
                    .showStepTargetDialog(
                        this,
                        item.value
                    ) {
                        deviceBaseInfoData1?.stepsTarget = it
                        setDeviceBaseInfo1(deviceBaseInfoData1)
                        saveDeviceBaseInfo1Data(deviceBaseInfoData1)
                    }
            }
        }
        // The adapter is attached after its click listener has been set.
        findViewById<RecyclerView>(R.id.recyclerBaseInfo).adapter = adapter

        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
    }

    override fun initData() {
        getLocalBaseInfo1()
    }

    override fun startObserve() {
        mViewModel.deviceInfo.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { data ->
                        deviceBaseInfoData1 =
                            Gson().fromJson(data.base_info1, DeviceBaseInfoData1::class.java)
                        showDeviceBaseInfo1(deviceBaseInfoData1)
                        Logger.i("获取道德用户信息：$deviceBaseInfoData1")
                        // When no device is connected the values are only shown, not sent.
                        if (flowFitViewModel.isConnected) {
                            setDeviceBaseInfo1(deviceBaseInfoData1)
                        }
                    }
                }
                else -> {}
            }
        })

        mViewModel.updateBaseInfo1Result.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // The list is rebuilt from the in-memory object, not from what the store
                    // returned.
                    showDeviceBaseInfo1(deviceBaseInfoData1)
                    deviceBaseInfoData1?.let {
                        AppPreferences.personalSex = it.sex
                        // The adapter's birthday row shows this preference rather than the row's
                        // own value. For example, a birthday in milliseconds becomes a text such
                        // as "2000-01-01", depending on the time zone.
                        AppPreferences.userBirthday = TimeUtils.millis2String(it.birthday, "yyyy-MM-dd")
                        AppPreferences.personalHeight = it.height
                        AppPreferences.personalWeight = it.weight
                        AppPreferences.targetStepCount = it.stepsTarget
                    }
                    // This is posted after every successful save, whichever field changed, with a
                    // null payload.
                    EventBus.getDefault().post(MessageEvent("event_set_step_target", null))
                }
                else -> {}
            }
        })


    }

    private fun getLocalBaseInfo1() {
        mViewModel.fetchDeviceInfo()
    }

    /**
     * 将用户基本信息发送到设备
     */
    fun setDeviceBaseInfo1(data: DeviceBaseInfoData1?) {
        // A null argument sends nothing.
        data?.let {
            CmdHelper.setBaseInfo1(
                flowFitViewModel,
                it.sex,
                it.age,
                it.height,
                it.weight,
                (LanguageUtil.getLocalLanguageCode() and 0xff),
                it.timeFormat,
                it.unitFormat,
                it.system,
                it.hand,
                it.temperatureFormat,
                it.stepsTarget
            )
        }

    }

    /**
     * 保存基本信息
     */
    fun saveDeviceBaseInfo1Data(deviceBaseInfoData1: DeviceBaseInfoData1?) {
        deviceBaseInfoData1?.let {
            // The full object is serialized, not only the edited field; the outcome comes back
            // through updateBaseInfo1Result.
            val baseInfo = Gson().toJson(it)
            mViewModel.updateBaseInfo1(baseInfo)
        }
    }

    /**
     * 展示用户基本信息一
     */
    private fun showDeviceBaseInfo1(deviceBaseInfoData1: DeviceBaseInfoData1?) {
        deviceBaseInfoData1?.let {
            // The ids are 1, 2, 3, 4 and 12. Birthday is turned from milliseconds into whole
            // seconds, so 946684800000 becomes 946684800; the birthday click handler multiplies it
            // back by 1000.
            val baseInfoList = mutableListOf(
                BaseInfo(
                    1,
                    "sex",
                    it.sex,
                    ""
                ),
                BaseInfo(
                    2,
                    "birthday",
                    (it.birthday / 1000).toInt(),
                    ""
                ),

                BaseInfo(
                    3,
                    "height",
                    it.height,
                    getString(R.string.unit_cm)
                ),
                BaseInfo(
                    4,
                    "weight",
                    it.weight,
                    getString(R.string.unit_kg)
                ),

                BaseInfo(
                    12,
                    "step_target",
                    it.stepsTarget,
                    getString(R.string.unit_step)
                ),
            )

            // Replaces the whole list on each call instead of updating single rows.
            adapter.setList(baseInfoList)
        }

    }

    /**
     * Obtained through Koin, with no qualifier and no parameters.
     */
    override fun initVM(): DeviceInfoViewModel =
        getViewModel(DeviceInfoViewModel::class, null, null)


    override fun getLayoutResId(): Int = R.layout.activity_base_info
}
