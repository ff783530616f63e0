/*
 * Simplifies a track of locations by recursive Douglas-Peucker style splitting. The constructor
 * wraps each location with its input position and fixes the range as the whole track. compress
 * runs compressLine over that range, and compressLine keeps the farthest point whenever its
 * distance from the chord reaches dMax. Kept points and both endpoints are then sorted and
 * unwrapped back to locations.
 */
package com.garvora.flowfit.map.units

import com.github.mikephil.charting.utils.Utils
import com.garvora.flowfit.entity.SNLocation
import com.garvora.flowfit.map.view.SNMapHelper

import java.util.Collections
import java.util.LinkedList

class LinearSmooth(private val mapHelper: SNMapHelper, mLineInit: List<SNLocation?>, dmax: Double) {
    private val mLineInit = ArrayList<LatLngPoint?>()
    private val dMax: Double
    private val start: Int
    private val end: Int

    /**
     * 点到直线距离
     */
    private fun distToSegment(start: LatLngPoint, end: LatLngPoint, point: LatLngPoint): Double {
        //起点到终点距离
        var a = Math.abs(mapHelper.calculateLineDistance(start.location, end.location))
        //起点到中心距离
        val b = Math.abs(mapHelper.calculateLineDistance(start.location, point.location))
        //终点到中心距离
        val c = Math.abs(mapHelper.calculateLineDistance(end.location, point.location))
        //半周长
        val s = (a + b + c) / 2.0
        //点到直线距离(海伦公式)
        //面积x2/底边==点到直线距离
        a = Math.sqrt(Math.abs(s * (s - a) * (s - b) * (s - c))) * 2 / a
        return a
    }

    private fun compressLine(
        p: Array<LatLngPoint>,
        ret: ArrayList<LatLngPoint?>,
        start: Int,
        end: Int,
        dmax: Double
    ): ArrayList<LatLngPoint?> {
        if (start < end) {
            var maxdist = Utils.DOUBLE_EPSILON
            var currentindex = 0
            for (i in start + 1 until end) {
                val dist = distToSegment(p[start], p[end], p[i])
                if (dist > maxdist) {
                    maxdist = dist
                    currentindex = i
                }
            }
            // A point is kept only when its distance is at least dmax. Both halves are then split
            // again, so ret fills in recursion order, not track order.
            if (maxdist >= dmax) {
                ret.add(p[currentindex])
                compressLine(p, ret, start, currentindex, dmax)
                compressLine(p, ret, currentindex, end, dmax)
            }
        }
        return ret
    }

    fun compress(init: LinkedList<SNLocation?>): LinkedList<SNLocation> {
        val initLatlng = mLineInit.size
        @Suppress("UNCHECKED_CAST")
        val p = mLineInit.toTypedArray() as Array<LatLngPoint>
        val ret = ArrayList<LatLngPoint?>()
        compressLine(p, ret, start, end, dMax)
        // compressLine never adds the two endpoints, so they are added here. An empty track fails
        // at index 0.
        ret.add(mLineInit[0])
        ret.add(mLineInit[initLatlng - 1])
        // The sort uses LatLngPoint's own ordering to undo the recursion order.
        Collections.sort(ret) { o1, o2 -> o1!!.compareTo(o2) }
        val retLatLngs = LinkedList<SNLocation>()
        for (o in ret) {
            retLatLngs.add((o as LatLngPoint).location)
        }
        return retLatLngs
    }

    init {
        for (i in mLineInit.indices) {
            val location = mLineInit[i]
            // Each point carries its position i in the input, and null entries stay as null slots.
            this.mLineInit.add(if (location != null) LatLngPoint(i, location) else null)
        }
        dMax = dmax
        start = 0
        end = mLineInit.size - 1
    }
}
