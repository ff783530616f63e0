package com.garvora.flowfitsdk.ble.data

enum class BTOTADataType {
    Ready {
        fun signal(): Int {
            return 0
        }
    },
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
    Stop {
        fun signal(): Int {
            return 7
        }
    },
    Error {
        fun signal(): Int {
            return 9
        }
    },
    FirmwareVer {
        fun signal(): Int {
            return 5
        }
    };
}
