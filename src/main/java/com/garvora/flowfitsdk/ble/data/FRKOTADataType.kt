/*
 * Six constants, each with its own signal() returning a distinct integer code from 1 to 6 in
 * declaration order.
 */
package com.garvora.flowfitsdk.ble.data

enum class FRKOTADataType {
    Start {
        fun signal(): Int {
            return 1
        }
    },
    FLash {
        fun signal(): Int {
            return 2
        }
    },
    Progress {
        fun signal(): Int {
            return 3
        }
    },
    End {
        fun signal(): Int {
            return 4
        }
    },
    FirmwareVer {
        fun signal(): Int {
            return 5
        }
    },
    /**
     * Fail is last, and its code 6 equals ordinal plus one, as it does for every constant here.
     */
    Fail {
        fun signal(): Int {
            return 6
        }
    };

}
