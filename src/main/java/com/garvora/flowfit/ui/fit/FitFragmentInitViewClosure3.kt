/*
 * Runs the unbind flow for a watch when the user confirms a dialog. It disconnects, clears the
 * saved device fields in AppPreferences and resets the fragment's views. It then clears Glide's
 * memory cache on the main thread. Last, a view-model coroutine on the IO dispatcher clears the
 * disk cache and resets stored alarm clocks and device settings.
 */
package com.garvora.flowfit.ui.fit

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.garvora.flowfit.R
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.db.data.clock.AlarmClock
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.entity.DeviceOtherSettingData

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * RxJava Consumer whose accept receives a Unit event and ignores its value.
 */
class FitFragmentInitViewClosure3<T>(private val fragment: FitFragment) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        // All the unbind work sits in the lambda passed to the dialog, so nothing below runs when
        // accept is called, only when the dialog invokes it.
        DialogUtil.getInstance().showUnbindDialog(fragment.requireContext()) {
            //解绑设备
            fragment.flowFitViewModel.disConnect()
            //清除设备信息
            AppPreferences.bluetoothName = ""
            AppPreferences.bluetoothAddress = ""
            AppPreferences.bluetoothImage = ""
            AppPreferences.connected = false
            AppPreferences.baseInfo0 = ""
            AppPreferences.productInfo = ""
            AppPreferences.broadcastID = ""
            AppPreferences.deviceID = ""
            AppPreferences.firstConnect = true
            AppPreferences.firstConnectAudio = true
            AppPreferences.womenHealthSetInfo = ""
            if (!AppPreferences.deviceRealMac.isNullOrEmpty()) {
                fragment.unPairDevice()
            }
            AppPreferences.deviceRealMac = ""
            // Cleared together with productInfo above, so the fragment's flag matches the emptied
            // preference.
            fragment.isGetProductInfo = false
            // The bundled image_fit is both the load target and the error fallback, so imageFit
            // always falls back to the default picture.
            Glide.with(fragment.requireContext())
                .load(R.mipmap.image_fit)
                .error(R.mipmap.image_fit)
                .into(fragment.requireView().findViewById<AppCompatImageView>(R.id.imageFit))
            // All dial items are removed at once, so a full notifyDataSetChanged is used rather
            // than a ranged notification.
            fragment.dialAdapter.data.clear()
            fragment.dialAdapter.notifyDataSetChanged()
            fragment.unConnectView()

            //画面内存空间清理，图片也会清理
            Glide.get(fragment.requireContext()).clearMemory()
            // Glide needs clearMemory on the main thread and clearDiskCache off it. That is why
            // the memory clear runs first here and the disk clear runs inside an IO context. The
            // five alarm rows with ids 0 to 4 are then overwritten with default-valued AlarmClock
            // entries.
            fragment.flowFitViewModel.viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    //图片磁盘空间，需要异步线程执行
                    Glide.get(fragment.requireContext()).clearDiskCache()

                    //数据库缓存清理
                    FlowFitDatabase.getInstance(fragment.requireContext())
                        .alarmClockDao()
                        .updateAll(
                            listOf(
                                AlarmClock(id = 0),
                                AlarmClock(id = 1),
                                AlarmClock(id = 2),
                                AlarmClock(id = 3),
                                AlarmClock(id = 4)
                            )
                        )

                    // Stores a default DeviceOtherSettingData, serialized to JSON by Gson, as the
                    // device's other-setting value.
                    FlowFitDatabase.getInstance(fragment.requireContext()).deviceInfoDao()
                        .updateOtherSetting(Gson().toJson(DeviceOtherSettingData()))
                }
            }
        }
    }

}
