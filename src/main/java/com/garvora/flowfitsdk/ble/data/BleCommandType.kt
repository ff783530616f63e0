/*
 * Gives each named constant a fixed integer code through its own override of signal(), so a caller
 * can take a constant and read the number that stands for it. All codes are distinct, so a lookup
 * from code back to constant, such as scanning values() for a matching signal(), finds at most one
 * entry. The codes do not follow declaration order and have gaps, so neither ordinal nor position
 * in values() can stand in for signal(). No state is held, and each call returns the same constant
 * number.
 */
package com.garvora.flowfitsdk.ble.data

/**
 * Ordinal and code line up as ordinal + 1 only up to GET_DEVICE_TIME (ordinal 7, code 0x08).
 * GET_DEVICE_OTHER_FEATURES has ordinal 8 but code 0x0A, and the offset shifts again further down.
 * Inserting or reordering constants therefore changes ordinals and the values() order, but never a
 * code.
 */
enum class BleCommandType {
    /**
     * The first code is 0x01, not 0x00, and no constant uses zero.
     */
    GET_MAC {
        override fun signal(): Int {
            return 0x01
        }
    },
    GET_DEVICE_BASE_INFO_0 {
        override fun signal(): Int {
            return 0x02
        }
    },
    GET_DEVICE_BASE_INFO_1 {
        override fun signal(): Int {
            return 0x03
        }
    },
    GET_DEVICE_ALARM_REMINDER {
        override fun signal(): Int {
            return 0x04
        }
    },
    GET_DEVICE_SCHEDULE_REMINDER {
        override fun signal(): Int {
            return 0x05
        }
    },
    GET_DEVICE_DRINK_WATER_REMINDER {
        override fun signal(): Int {
            return 0x06
        }
    },
    GET_DEVICE_SEDENTARY_REMINDER {
        override fun signal(): Int {
            return 0x07
        }
    },
    GET_DEVICE_TIME {
        override fun signal(): Int {
            return 0x08
        }
    },
    /**
     * Code 0x09 is skipped: no constant returns it, so a reverse lookup of 0x09 finds nothing and
     * has to handle that case.
     */
    GET_DEVICE_OTHER_FEATURES {
        override fun signal(): Int {
            return 0x0A
        }
    },
    GET_DEVICE_DO_NOT_DISTURB {
        override fun signal(): Int {
            return 0x0B
        }
    },
    GET_DEVICE_B_P_C_V {
        override fun signal(): Int {
            return 0x0C
        }
    },
    GET_DEVICE_WEATHER {
        override fun signal(): Int {
            return 0x0D
        }
    },
    GET_DEVICE_REALTIME_SPORT_DATA_UPLOAD_METHOD {
        override fun signal(): Int {
            return 0x0E
        }
    },
    GET_DEVICE_REMINDER_SUPPORT {
        override fun signal(): Int {
            return 0x0F
        }
    },
    GET_DEVICE_BODY_TEMPERATURE_COMPENSATE {
        override fun signal(): Int {
            return 0x10
        }
    },
    GET_DEVICE_DIAL_INDEX {
        override fun signal(): Int {
            return 0x11
        }
    },
    GET_DEVICE_NIGHT_MODE {
        override fun signal(): Int {
            return 0x12
        }
    },

    /**
     * From here to SET_DEVICE_NIGHT_MODE the codes run without gaps from 0x13 to 0x21, continuing
     * straight on from GET_DEVICE_NIGHT_MODE at 0x12.
     */
    SET_DEVICE_TIME {
        override fun signal(): Int {
            return 0x13
        }
    },
    SET_DEVICE_BASE_INFO {
        override fun signal(): Int {
            return 0x14
        }
    },

    SET_DEVICE_ALARM_REMINDER {
        override fun signal(): Int {
            return 0x15
        }
    },
    SET_DEVICE_SCHEDULE_REMINDER {
        override fun signal(): Int {
            return 0x16
        }
    },
    SET_DEVICE_DRINK_REMINDER {
        override fun signal(): Int {
            return 0x17
        }
    },
    SET_DEVICE_SEDENTARY_REMINDER {
        override fun signal(): Int {
            return 0x18
        }
    },
    SET_DEVICE_OTHER_FEATURES {
        override fun signal(): Int {
            return 0x19
        }
    },
    SET_DEVICE_DO_NOT_DISTURB {
        override fun signal(): Int {
            return 0x1A
        }
    },
    SET_DEVICE_B_P_C_V {
        override fun signal(): Int {
            return 0x1B
        }
    },
    SET_DEVICE_WEATHER {
        override fun signal(): Int {
            return 0x1C
        }
    },

    SET_DEVICE_RESET_DATA {
        override fun signal(): Int {
            return 0x1D
        }
    },
    SET_DEVICE_REALTIME_SPORT_DATA_UPLOAD_METHOD {
        override fun signal(): Int {
            return 0x1E
        }
    },
    SET_DEVICE_BODY_TEMPERATURE_COMPENSATE {
        override fun signal(): Int {
            return 0x1F
        }
    },
    SET_DEVICE_DIAL {
        override fun signal(): Int {
            return 0x20
        }
    },
    SET_DEVICE_NIGHT_MODE {
        override fun signal(): Int {
            return 0x21
        }
    },


    /**
     * Codes keep rising by one per constant through the following groups, from 0x22 here to 0x4A
     * at OTA_DATA_WRITE, across the blank-line breaks in the listing.
     */
    REMINDER_INCOMING_CALL {
        override fun signal(): Int {
            return 0x22
        }
    },
    REMINDER_SMS {
        override fun signal(): Int {
            return 0x23
        }
    },
    REMINDER_MESSAGE {
        override fun signal(): Int {
            return 0x24
        }
    },
    REMINDER_SCHEDULE_LABEL {
        override fun signal(): Int {
            return 0x25
        }
    },

    SET_STUDENT_INFO {
        override fun signal(): Int {
            return 0x26
        }
    },
    SET_STUDENT_NAME {
        override fun signal(): Int {
            return 0x27
        }
    },

    CONTROL_HEART_RATE_SWITCH {
        override fun signal(): Int {
            return 0x28
        }
    },
    CONTROL_CAMERA_SWITCH {
        override fun signal(): Int {
            return 0x29
        }
    },
    CONTROL_FIND_WRISTBAND {
        override fun signal(): Int {
            return 0x2A
        }
    },
    CONTROL_OXYGEN {
        override fun signal(): Int {
            return 0x2B
        }
    },
    CONTROL_BP {
        override fun signal(): Int {
            return 0x2C
        }
    },
    CALL_HANDING {
        override fun signal(): Int {
            return 0x2D
        }
    },
    CONTROL_BODY_TEMPERATURE {
        override fun signal(): Int {
            return 0x2E
        }
    },


    DEVICE_FEATURES_CAMERA {
        override fun signal(): Int {
            return 0x2F
        }
    },
    DEVICE_FEATURES_FIND_PHONE {
        override fun signal(): Int {
            return 0x30
        }
    },

    DEVICE_FEATURES_CHANGE_INCOMING_STATUS {
        override fun signal(): Int {
            return 0x31
        }
    },
    DEVICE_FEATURES_MUSIC {
        override fun signal(): Int {
            return 0x32
        }
    },
    DEVICE_FEATURES_MUSIC_VOLUME {
        override fun signal(): Int {
            return 0x33
        }
    },


    RECEIVE_REALTIME_DATA {
        override fun signal(): Int {
            return 0x34
        }
    },


    GET_STEP_BIG_DATA {
        override fun signal(): Int {
            return 0x35
        }
    },


    GET_SLEEP_BIG_DATA {
        override fun signal(): Int {
            return 0x36
        }
    },


    GET_HEART_RATE_DATA {
        override fun signal(): Int {
            return 0x37
        }
    },


    GET_BODY_TEMPERATURE_BIG_DATA {
        override fun signal(): Int {
            return 0x38
        }
    },


    GET_BODY_SURFACE_TEMPERATURE_BIG_DATA {
        override fun signal(): Int {
            return 0x39
        }
    },


    GET_SPORT_BIG_DATA {
        override fun signal(): Int {
            return 0x3A
        }
    },


    /**
     * RECEIVE_STEP_SYNC_SUCCESS through RECEIVE_SPORT_SYNC_SUCCESS take 0x3B to 0x3F, following
     * GET_SPORT_BIG_DATA at 0x3A.
     */
    RECEIVE_STEP_SYNC_SUCCESS {
        override fun signal(): Int {
            return 0x3B
        }
    },


    RECEIVE_SLEEP_SYNC_SUCCESS {
        override fun signal(): Int {
            return 0x3C
        }
    },


    RECEIVE_HEART_RATE_SYNC_SUCCESS {
        override fun signal(): Int {
            return 0x3D
        }
    },


    RECEIVE_BODY_TEMPERATURE_SYNC_SUCCESS {
        override fun signal(): Int {
            return 0x3E
        }
    },

    RECEIVE_SPORT_SYNC_SUCCESS {
        override fun signal(): Int {
            return 0x3F
        }
    },


    SET_DEVICE_REMINDER_SUPPORT {
        override fun signal(): Int {
            return 0x40
        }
    },
    GET_DEVICE_REMINDER_SETTING {
        override fun signal(): Int {
            return 0x41
        }
    },
    SET_DEVICE_REMINDER_SETTING {
        override fun signal(): Int {
            return 0x42
        }
    },
    SET_DEVICE_RESET {
        override fun signal(): Int {
            return 0x43
        }
    },
    NOTIFY_REAL_TIME_SPORT_DATA {
        override fun signal(): Int {
            return 0x44
        }
    },
    GET_DISTANCE_BIG_DATA {
        override fun signal(): Int {
            return 0x45
        }
    },
    GET_CALORIES_BIG_DATA {
        override fun signal(): Int {
            return 0x46
        }
    },
    SPORT_MODE_HEART_RATE_BIG_DATA {
        override fun signal(): Int {
            return 0x47
        }
    },
    L2 {
        override fun signal(): Int {
            return 0x48
        }
    },
    WIPE_DIAL_DATA {
        override fun signal(): Int {
            return 0x49
        }
    },
    OTA_DATA_WRITE {
        override fun signal(): Int {
            return 0x4A
        }
    },
    /**
     * This is the only code that does not fit in one byte: 0x0384 is 900, above 0xFF, so narrowing
     * signal() to a Kotlin Byte keeps only the low byte 0x84 (-124) for this entry. It is also
     * declared between 0x4A and 0x4B, out of numeric order.
     */
    OTA_DATA_READ {
        override fun signal(): Int {
            return 0x0384
        }
    },
    /**
     * Resumes the sequence at 0x4B right after OTA_DATA_WRITE, skipping over the out-of-range
     * value just above.
     */
    CHANG_MTU {
        override fun signal(): Int {
            return 0x4B
        }
    },

    READ_MORE_DIALS_INDEX {
        override fun signal(): Int {
            return 0x4C
        }
    },

    SET_MORE_DIALS_INDEX {
        override fun signal(): Int {
            return 0x4D
        }
    },

    READ_CUSTOM_DIALS_DATA {
        override fun signal(): Int {
            return 0x4E
        }
    },

    READ_DIALS_SCREEN_SIZE {
        override fun signal(): Int {
            return 0x4F
        }
    },

    GET_WOMEN_HEALTH_INFO {
        override fun signal(): Int {
            return 0x50
        }
    },

    SET_WOMEN_HEALTH_INFO {
        override fun signal(): Int {
            return 0x51
        }
    },
    /**
     * Codes 0x52 to 0x54 are skipped, so the sequence jumps from SET_WOMEN_HEALTH_INFO at 0x51 to
     * 0x55.
     */
    OTA_NEW_DATA_WRITE {
        override fun signal(): Int {
            return 0x55
        }
    },
    OTA_NEW_DATA_NOTITY {
        override fun signal(): Int {
            return 0x56
        }
    },

    /**
     * The last three codes jump to 0xC7 through 0xC9 (199 to 201). These are above 0x7F, so they
     * read negative as a signed Kotlin Byte; for example, 0xC9.toByte() is -55. Compare them as
     * Int or as unsigned values.
     */
    READ_LOCAL_DIALS_INDEX {
        override fun signal(): Int {
            return 0xC7
        }
    },
    MUSIC_BLUETOOTH_MAC {
        override fun signal(): Int {
            return 0xC8
        }
    },
    BT_OTA_NOTITY {
        override fun signal(): Int {
            return 0xC9
        }
    };

    /**
     * Declared abstract, so every constant must supply its own body, and a new constant without an
     * override does not compile. Keep new codes distinct from all existing ones, including 0x0384,
     * so reverse lookups stay unambiguous.
     */
    abstract fun signal(): Int
}
