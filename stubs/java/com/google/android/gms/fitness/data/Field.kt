// Stand-in for play-services-fitness (com.google.android.gms.fitness.data, not served): a data field name.
package com.google.android.gms.fitness.data

class Field private constructor(val name: String) {
    companion object {
        @JvmField val FIELD_STEPS = Field("steps")
    }
}
