/*
 * On a tap, saves the captured location's country, province, city and coordinates to app
 * preferences, then posts an area-selected event on the default EventBus.
 */
package com.garvora.flowfit.ui.area

import android.view.View
import com.amap.api.location.AMapLocation
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.utilities.AppPreferences
import org.greenrobot.eventbus.EventBus

/**
 * 位置点击
 */
class LocationClickListener(val location: AMapLocation) : View.OnClickListener {
    override fun onClick(v: View?) {
        //保持最新区域
        AppPreferences.areaCountry = location.country
        AppPreferences.areaState = location.province
        AppPreferences.areaCity = location.city
        // Latitude and longitude are stored as text, converted from the location's double values.
        AppPreferences.latitude = location.latitude.toString()
        AppPreferences.longitude = location.longitude.toString()

        //选中区域发送事件
        EventBus.getDefault().post(MessageEvent("event_select_area", null))
    }
}
