/*
 * Maps each OTA stage to a fixed integer code through signal(), and the codes do not run in an
 * unbroken sequence.
 */
package com.garvora.flowfitsdk.ble.data

enum class BTOTADataType {
    Ready {
        override fun signal(): Int {
            return 0
        }
    },
    Start {
        override fun signal(): Int {
            return 1
        }
    },
    FLash {
        override fun signal(): Int {
            return 2
        }
    },
    Progress {
        override fun signal(): Int {
            return 3
        }
    },
    End {
        override fun signal(): Int {
            return 4
        }
    },
    /**
     * No constant here returns 6 or 8.
     */
    Stop {
        override fun signal(): Int {
            return 7
        }
    },
    Error {
        override fun signal(): Int {
            return 9
        }
    },
    /**
     * Declared last but returns 5, so its ordinal (7) and its signal() differ.
     */
    FirmwareVer {
        override fun signal(): Int {
            return 5
        }
    };

    abstract fun signal(): Int
}
