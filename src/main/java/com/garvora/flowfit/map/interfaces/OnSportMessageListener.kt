/*
 * Workout callback that receives the full location track as a linked list, plus changes in GPS
 * signal level.
 */
package com.garvora.flowfit.map.interfaces

import com.garvora.flowfit.entity.SNLocation

import java.util.LinkedList

interface OnSportMessageListener {
    /**
     * 运动轨迹改变
     */
    fun onSportChanged(mGPSLocationList: LinkedList<SNLocation>)

    /**
     * GPS信号改变
     */
    fun onSignalChanged(level: Int)
}
