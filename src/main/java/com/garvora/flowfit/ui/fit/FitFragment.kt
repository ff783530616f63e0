package com.garvora.flowfit.ui.fit

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.adapter.DialAdapter
import com.garvora.flowfit.ui.clock.AlarmClockActivity
import com.garvora.flowfit.ui.dial.NetworkDialActivity
import com.garvora.flowfit.ui.setting.SettingActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 设备：已绑定的手表、表盘、消息提醒、闹钟、拍照、设置、解绑
 */
class FitFragment : BaseVMFragment<FitViewModel>() {

    lateinit var flowFitViewModel: FlowFitViewModel
    lateinit var dialAdapter: DialAdapter
    var isGetProductInfo = false

    override fun getLayoutResId(): Int = R.layout.fragment_fit

    override fun initVM(): FitViewModel = getViewModel()

    override fun initView() {
        flowFitViewModel = ViewModelProvider(
            requireActivity().application as LifeFitApplication,
            Injection.provideViewModelFactory(requireActivity().application as LifeFitApplication)
        ).get(FlowFitViewModel::class.java)

        dialAdapter = DialAdapter(mutableListOf())
        dialAdapter.setOnItemClickListener { _, _, position ->
            if (!flowFitViewModel.isConnected || checkIsSync()) return@setOnItemClickListener
            dialAdapter.data.forEachIndexed { index, dial -> dial.isSelected = index == position }
            CmdHelper.setDialIndex(flowFitViewModel, dialAdapter.data[position].code.toInt())
            dialAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerDial).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = dialAdapter
        }

        view(R.id.textDialMore).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (flowFitViewModel.isConnected && !checkIsSync()) requireActivity().startActivity<NetworkDialActivity>()
        }
        view(R.id.textPushSetting).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe(FitFragmentInitViewClosure6<Unit>(this))
        view(R.id.textAlarmClock).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (!checkIsSync()) requireActivity().startActivity<AlarmClockActivity>()
        }
        view(R.id.textCamera).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe(FitFragmentInitViewClosure8<Unit>(this))
        view(R.id.textDeviceSetting).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (!checkIsSync()) requireActivity().startActivity<SettingActivity>()
        }
        view(R.id.textUnbind).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe(FitFragmentInitViewClosure3<Unit>(this))
    }

    private fun view(id: Int): View = requireView().findViewById(id)

    override fun startObserve() {
        flowFitViewModel.connectionState.observe(viewLifecycleOwner, Observer {
            when (it.state) {
                ConnectionState.State.READY -> connectView()
                ConnectionState.State.DISCONNECTED -> unConnectView()
                else -> {}
            }
        })
        mViewModel.productLiveData.observe(viewLifecycleOwner, Observer {
            if (it.status == Status.SUCCESS) it.data?.let { product ->
                isGetProductInfo = true
                AppPreferences.bluetoothImage = product.picture
                Glide.with(this).load(product.picture).error(R.mipmap.image_fit)
                    .into(requireView().findViewById<AppCompatImageView>(R.id.imageFit))
                mViewModel.loadDialType("", "1", product.broadcastID, "1")
            }
        })
        mViewModel.dialLiveData.observe(viewLifecycleOwner, Observer {
            if (it.status == Status.SUCCESS) dialAdapter.setList(it.data)
        })
    }

    override fun initData() {
        if (flowFitViewModel.isConnected) connectView() else unConnectView()
    }

    private fun connectView() {
        requireView().findViewById<AppCompatTextView>(R.id.textDeviceName).text = AppPreferences.bluetoothName
        requireView().findViewById<AppCompatTextView>(R.id.textConnectState).setText(R.string.label_connect_success)
        if (!isGetProductInfo) mViewModel.loadProductInfo(AppPreferences.broadcastID)
    }

    fun unConnectView() {
        requireView().findViewById<AppCompatTextView>(R.id.textDeviceName).text = AppPreferences.bluetoothName
        requireView().findViewById<AppCompatTextView>(R.id.textConnectState).setText(
            if (AppPreferences.bluetoothAddress.isNullOrEmpty()) R.string.label_is_not_bind_device else R.string.label_dis_connected
        )
    }

    /**
     * 解除系统蓝牙配对
     */
    fun unPairDevice() {
        try {
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AppPreferences.deviceRealMac)
            device.javaClass.getMethod("removeBond").invoke(device)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通知使用权是否已开启
     */
    fun isNotificationListenersEnable(context: Context): Boolean =
        Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
            ?.contains(context.packageName) == true
}
