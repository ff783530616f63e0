/*
 * Lists six measurement kinds, each overriding the abstract signal function with an integer code
 * from 1 to 6 in declaration order, so a code equals the ordinal plus one.
 */
package com.garvora.flowfitsdk.ble.data

enum class HealthDataType {
    HEART_RATE {
        override fun signal(): Int {
            return 1
        }
    },
    BLOOD_OXYGEN {
        override fun signal(): Int {
            return 2
        }
    },
    SBP {
        override fun signal(): Int {
            return 3
        }
    },
    DBP {
        override fun signal(): Int {
            return 4
        }
    },
    BODY_TEMPERATURE {
        override fun signal(): Int{
            return 5
        }
    },
    BODY_SURFACE_TEMPERATURE{
        override fun signal(): Int{
            return 6
        }

    };

    /**
     * Every constant must override this, and the six codes are distinct, so a code maps back to
     * exactly one constant.
     */
    abstract fun signal(): Int
}
