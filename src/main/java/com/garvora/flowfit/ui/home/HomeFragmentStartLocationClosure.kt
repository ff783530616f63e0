/*
 * Handles location callbacks for HomeFragment. On success it stops locating and looks up an
 * address on an IO coroutine. It then hands the locality and coordinates to the fragment on the
 * main thread. On error it logs and stops locating.
 */
package com.garvora.flowfit.ui.home

import com.blankj.utilcode.util.Utils
import com.garvora.flowfit.utilities.LocaltionUtil
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragmentStartLocationClosure internal constructor(private val fragment: HomeFragment): LocaltionUtil.OnResponseListener {
    override fun onSuccessResponse(cityName: String?, latitude: Double, longitude: Double) {
        // 成功定位、此时得到经纬度
        LocaltionUtil.stopLocation()
        // The address lookup runs on the IO dispatcher, so it does not block the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val address = LocaltionUtil.getAddress(Utils.getApp(), latitude,longitude)
            // The result goes back to the fragment on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                // If no address is found, locality is null, but latitude and longitude are still
                // passed.
                fragment.onLocationChanged(address?.locality, latitude, longitude)
            }
        }
    }

    override fun onErrorResponse(provider: String?, msg: String?) {
        // 失败 摧毁定位
        Logger.i("定位失败")
        LocaltionUtil.stopLocation()
    }
}
