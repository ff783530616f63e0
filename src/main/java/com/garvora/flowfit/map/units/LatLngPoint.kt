/*
 * Pairs an integer id with a location, and sorting uses the id only.
 */
package com.garvora.flowfit.map.units

import com.garvora.flowfit.entity.SNLocation

class LatLngPoint(
    var id: Int,
    var location: SNLocation
) : Comparable<LatLngPoint?> {

    fun LatLngPoint(id: Int, latLng: SNLocation) {
        this.id = id
        this.location = latLng
    }

    override fun compareTo(o: LatLngPoint?): Int {
        return when {
            // Points sort in ascending order of id, and a null argument throws
            // NullPointerException at this !!.
            this.id < o!!.id -> -1
            this.id > o.id -> 1
            else -> 0
        }
    }
}
