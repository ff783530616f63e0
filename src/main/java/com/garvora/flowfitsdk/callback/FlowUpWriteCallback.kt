/*
 * Decodes every BLE packet the library reports, whether received from the device or sent to it,
 * into a BleCommandType, and forwards it to onWrite together with the whole packet. The Nordic
 * library calls onDataReceived and onDataSent. Both pass the packet to the private parse, so
 * replies and outgoing commands share one mapping and one handler. parse reads byte 1 as a main
 * type and byte 2 as a sub-type, and picks the command through nested when blocks. An unmatched
 * pair is either reported to onInvalidDataReceived or dropped without any callback, depending on
 * its main type. Subclasses supply onWrite, which comes from FlowUpWriteInterface.
 */
package com.garvora.flowfitsdk.callback

import android.bluetooth.BluetoothDevice

import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData

import no.nordicsemi.android.ble.callback.DataSentCallback
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data

/**
 * The class is abstract because it leaves onWrite to subclasses. It implements both Nordic
 * callback interfaces, so one instance can serve as a data callback for incoming notifications or
 * reads and as a completion callback for writes.
 */
abstract class FlowUpWriteCallback : ProfileDataCallback, DataSentCallback, FlowUpWriteInterface {
    /**
     * Incoming device data goes through the same decoding as outgoing data, so onWrite alone does
     * not show which direction a packet travelled.
     */
    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        parse(device, data)
    }

    /**
     * This runs after the library has written data to the device. Decoding the sent packet lets
     * onWrite see outgoing commands under the same type mapping used for incoming packets.
     */
    override fun onDataSent(device: BluetoothDevice, data: Data) {
        parse(device, data)
    }

    /**
     * Only bytes 1 and 2 choose the command. Byte 0 and everything after byte 2 are never read
     * here and reach onWrite only inside BleData.
     */
    private fun parse(device: BluetoothDevice, data: Data) {
        val dataSize = data.size()
        // A packet shorter than 3 bytes has no sub-type byte and is dropped with no callback at
        // all, not even onInvalidDataReceived. For example, a 2-byte packet produces nothing.
        if (dataSize < 3) {
            return
        }
        // getByte returns null only for an offset past the end. The size check above guarantees
        // that offsets 1 and 2 exist, so these assertions cannot throw. The values are signed
        // Bytes, so a byte 0xFF is read as -1.
        val mainType = data.getByte(1)!!
        val subType = data.getByte(2)!!

        // Main types 0x00, 0x01, 0x02, 0x04, 0x05, 0x06 and 0x07 are handled, and any other main
        // type, including 0x03, goes to onInvalidDataReceived. Example: a packet whose bytes 1 and
        // 2 are 01 08 takes main type 0x01 and sub-type 0x08, which gives GET_DEVICE_TIME.
        when (mainType) {
            // Main type 0x00 accepts only sub-type 0x01, and any other sub-type under it is
            // reported as invalid.
            0x00.toByte() -> {
                when (subType) {
                    0x01.toByte() -> {
                        // Each onWrite call hands the whole packet, header bytes included, to
                        // BleData, so handlers read the payload at its offsets within the full
                        // packet.
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_RESET, data)
                        )
                    }

                    else -> onInvalidDataReceived(device, data)
                }
            }

            // Main type 0x01 holds the GET_ commands. Its sub-types have gaps, such as 0x0C to
            // 0x0E and 0x11 to 0x15, and an unknown sub-type here is reported through
            // onInvalidDataReceived.
            0x01.toByte() -> {
                when (subType) {
                    0x02.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_BASE_INFO_0, data)
                        )
                    }

                    0x03.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_BASE_INFO_1, data)
                        )
                    }

                    0x04.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_ALARM_REMINDER, data)
                        )
                    }

                    0x05.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_SCHEDULE_REMINDER, data)
                        )
                    }

                    0x06.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_DRINK_WATER_REMINDER, data)
                        )
                    }

                    0x07.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_SEDENTARY_REMINDER, data)
                        )
                    }

                    0x08.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_TIME, data)
                        )
                    }

                    0x09.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_REMINDER_SETTING, data)
                        )
                    }

                    0x0A.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_OTHER_FEATURES, data)
                        )
                    }

                    0x0B.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_DO_NOT_DISTURB, data)
                        )
                    }

                    // Here 0x0F means the B_P_C_V query. Under main type 0x02 the B_P_C_V setter
                    // uses 0x0D and 0x0F means SET_DEVICE_RESET_DATA, so a sub-type only has
                    // meaning together with its main type.
                    0x0F.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_B_P_C_V, data)
                        )
                    }

                    0x10.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_WEATHER, data)
                        )
                    }

                    // The realtime sport upload method is queried with 0x16, but its setter under
                    // main type 0x02 is 0x15.
                    0x16.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_REALTIME_SPORT_DATA_UPLOAD_METHOD, data)
                        )
                    }

                    // Reminder support is queried with 0x1B but set with 0x1D under main type
                    // 0x02.
                    0x1B.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_REMINDER_SUPPORT, data)
                        )
                    }

                    0x24.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_BODY_TEMPERATURE_COMPENSATE, data)
                        )
                    }

                    0x25.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_DIAL_INDEX, data)
                        )
                    }

                    0x26.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_DEVICE_NIGHT_MODE, data)
                        )
                    }

                    // Women's health info uses sub-type 0x30 in both the get group and the set
                    // group.
                    0x30.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_WOMEN_HEALTH_INFO, data)
                        )
                    }

                    else -> onInvalidDataReceived(device, data)
                }
            }

            // Main type 0x02 holds the SET_ commands. Unlike main types 0x00 and 0x01, an unknown
            // sub-type here falls into the empty else branch, and the packet produces no callback
            // at all.
            0x02.toByte() -> {
                when (subType) {
                    // Sub-type 0x01 here sets the time, while the time query is 0x08 under main
                    // type 0x01. Get and set sub-types line up only for some commands, such as
                    // 0x04 to 0x07 and 0x24 to 0x26.
                    0x01.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_TIME, data)
                        )
                    }

                    0x02.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_BASE_INFO, data)
                        )
                    }

                    0x04.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_ALARM_REMINDER, data)
                        )
                    }

                    0x05.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_SCHEDULE_REMINDER, data)
                        )
                    }

                    // The water reminder is sub-type 0x06 in both groups, even though the setter
                    // is named SET_DEVICE_DRINK_REMINDER and the query
                    // GET_DEVICE_DRINK_WATER_REMINDER.
                    0x06.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_DRINK_REMINDER, data)
                        )
                    }

                    0x07.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_SEDENTARY_REMINDER, data)
                        )
                    }

                    0x09.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_REMINDER_SETTING, data)
                        )
                    }

                    0x0A.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_OTHER_FEATURES, data)
                        )
                    }

                    0x0B.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_DO_NOT_DISTURB, data)
                        )
                    }

                    0x0D.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_B_P_C_V, data)
                        )
                    }

                    0x0E.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_WEATHER, data)
                        )
                    }

                    0x0F.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_RESET_DATA, data)
                        )
                    }

                    0x15.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_REALTIME_SPORT_DATA_UPLOAD_METHOD, data)
                        )
                    }

                    0x1D.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_REMINDER_SUPPORT, data)
                        )
                    }

                    0x24.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_BODY_TEMPERATURE_COMPENSATE, data)
                        )
                    }

                    0x25.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_DIAL, data)
                        )
                    }

                    0x26.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_DEVICE_NIGHT_MODE, data)
                        )
                    }

                    // 0x2A has no matching query in the get group, so this main type is the only
                    // way to reach SET_MORE_DIALS_INDEX.
                    0x2A.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_MORE_DIALS_INDEX, data)
                        )
                    }

                    0x30.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_WOMEN_HEALTH_INFO, data)
                        )
                    }

                    else -> {}
                }
            }

            // Main type 0x04 groups the call, SMS, message and schedule-label reminders with the
            // student info and student name settings. Sub-types outside 0x01 to 0x06 are dropped
            // without a callback.
            0x04.toByte() -> {
                when (subType) {
                    0x01.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.REMINDER_INCOMING_CALL, data)
                        )
                    }

                    0x02.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.REMINDER_SMS, data)
                        )
                    }

                    0x03.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.REMINDER_MESSAGE, data)
                        )
                    }

                    0x04.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.REMINDER_SCHEDULE_LABEL, data)
                        )
                    }

                    0x05.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_STUDENT_INFO, data)
                        )
                    }

                    0x06.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SET_STUDENT_NAME, data)
                        )
                    }

                    else -> {}
                }
            }

            // Main type 0x05 holds control commands. Its sub-types skip from 0x06 to 0x0A, and any
            // unlisted value produces no callback.
            0x05.toByte() -> {
                when (subType) {
                    0x01.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.CONTROL_HEART_RATE_SWITCH, data)
                        )
                    }

                    0x02.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.CONTROL_CAMERA_SWITCH, data)
                        )
                    }

                    0x03.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.CONTROL_FIND_WRISTBAND, data)
                        )
                    }

                    0x04.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.CONTROL_OXYGEN, data)
                        )
                    }

                    0x05.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.CONTROL_BP, data)
                        )
                    }

                    0x06.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.CALL_HANDING, data)
                        )
                    }

                    0x0A.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.CONTROL_BODY_TEMPERATURE, data)
                        )
                    }

                    else -> {}
                }
            }

            // Main type 0x06 maps only sub-types 0x01 to 0x05, and any other value is dropped
            // without a callback.
            0x06.toByte() -> {
                when (subType) {
                    0x01.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.DEVICE_FEATURES_CAMERA, data)
                        )
                    }

                    0x02.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.DEVICE_FEATURES_FIND_PHONE, data)
                        )
                    }

                    0x03.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.DEVICE_FEATURES_CHANGE_INCOMING_STATUS, data)
                        )
                    }

                    0x04.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.DEVICE_FEATURES_MUSIC, data)
                        )
                    }

                    0x05.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.DEVICE_FEATURES_MUSIC_VOLUME, data)
                        )
                    }

                    else -> {}
                }
            }

            // Main type 0x07 mixes low sub-types for data fetches with high ones near 0xFF for
            // sync-success notices. The high literals go through toByte so they equal the signed
            // values read above. For example, 0xFD becomes -3 and 0xFC becomes -4.
            0x07.toByte() -> {
                when (subType) {
                    // 0xF9.toByte() is -7, the value getByte gives for a byte 0xF9. Every sub-type
                    // in this when is distinct, so the branch order does not change the result.
                    0xF9.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.RECEIVE_SPORT_SYNC_SUCCESS, data)
                        )
                    }

                    // Realtime data arrives under 0x07 with sub-type 0x02. The setter for its
                    // upload method sits separately under 0x02 with sub-type 0x15.
                    0x02.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.RECEIVE_REALTIME_DATA, data)
                        )
                    }

                    0x07.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_HEART_RATE_DATA, data)
                        )
                    }

                    // 0xFF.toByte() is -1, so this branch matches a sub-type byte with all bits
                    // set.
                    0xFF.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.RECEIVE_STEP_SYNC_SUCCESS, data)
                        )
                    }

                    0xFC.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.RECEIVE_BODY_TEMPERATURE_SYNC_SUCCESS, data)
                        )
                    }

                    0xFD.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.RECEIVE_HEART_RATE_SYNC_SUCCESS, data)
                        )
                    }

                    // Sub-types 0x0B to 0x0E are consecutive here. Under this main type, values
                    // such as 0x01, 0x03 to 0x06, 0x08 to 0x0A, 0xFA, 0xFB and 0xFE have no branch
                    // and are dropped with no callback.
                    0x0B.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_SPORT_BIG_DATA, data)
                        )
                    }

                    0x0C.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_BODY_TEMPERATURE_BIG_DATA, data)
                        )
                    }

                    0x0D.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.GET_BODY_SURFACE_TEMPERATURE_BIG_DATA, data)
                        )
                    }

                    0x0E.toByte() -> {
                        onWrite(
                            device,
                            BleData(BleCommandType.SPORT_MODE_HEART_RATE_BIG_DATA, data)
                        )
                    }

                    else -> {}
                }
            }

            else -> onInvalidDataReceived(device, data)
        }
    }
}
