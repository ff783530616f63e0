/*
 * Lists the data kinds used in syncing. Each kind has a fixed integer code from signal, from 0 for
 * none through 5 for sleep.
 */
package com.garvora.flowfit.entity

enum class SyncType {
    /** 无数据同步 */
    NONE {
        override fun signal(): Int {
            return 0
        }
    },
    /** 步数 */
    STEP_TYPE {
        override fun signal(): Int {
            return 1
        }
    },
    /** 心率数据 */
    HEART_RATE_TYPE {
        override fun signal(): Int {
            return 2
        }
    },
    /** 体温数据 */
    BODY_TEMPERATURE_TYPE {
        override fun signal(): Int {
            return 3
        }
    },
    /** 运动数据 */
    SPORT_TYPE {
        override fun signal(): Int {
            return 4
        }
    },
    /** 睡眠数据 */
    SLEEP_TYPE {
        override fun signal(): Int {
            return 5
        }
    };

    /**
     * Codes are hard-coded in each constant and do not depend on ordinal, although here they equal
     * it.
     */
    abstract fun signal(): Int
}
