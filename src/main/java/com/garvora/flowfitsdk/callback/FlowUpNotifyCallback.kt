/*
 * Routes each notification packet from the device to onNotifyData, labelled with a BleCommandType
 * chosen from its second and third bytes. Index 1 picks a command group and index 2 a command
 * inside it. The whole packet travels unchanged inside BleData, so callers decode the payload
 * themselves. Packets shorter than three bytes are dropped without logging. Unknown codes in
 * groups 0 and 1 go to onInvalidDataReceived; unknown codes elsewhere, and any group other than 0,
 * 1, 2, 4, 5, 6, 7, 9 and 10, produce no callback at all.
 */
package com.garvora.flowfitsdk.callback

import android.bluetooth.BluetoothDevice
import android.os.Handler
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import com.orhanobut.logger.Logger
import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback
import no.nordicsemi.android.ble.data.Data

/**
 * 设备返回的数据回调，故是notify，相对于write是下行模式
 */

abstract class FlowUpNotifyCallback : ProfileDataCallback, FlowUpNotifyInterface {

    //实现了ProfileDataCallback带参的结果回调，透传出数据
    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        //数据长度不足3，无法读取分类标识位
        if (data.size() < 3) {
            return
        }
        //data => 00 01 01 0A 00 00 00 00      00 10 25 0C 10 00 00 00
        //notify数据index0位byte为状态位，此处不校验
        val byte1 = data.getByte(1)!!
        //index1位byte为大分类标识位，index2位byte为具体指令
        val byte2 = data.getByte(2)!!
        //data由于notify过来的数据都是hex，通过可以直接将data传出，外面进行解析
        Logger.i("Notify数据---->$data")
        //实现接口，结果回调，进行传出
        when (byte1.toInt()) {
            // Group 0 holds only the reset reply: for 00 00 01, byte1 is 0 and byte2 is 1, giving
            // SET_DEVICE_RESET, and any other byte2 is reported as invalid.
            0 -> {
                when (byte2.toInt()) {
                    1 -> onNotifyData(device, BleData(BleCommandType.SET_DEVICE_RESET, data))
                    else -> onInvalidDataReceived(device, data)
                }
            }
            // Group 1 carries replies to read requests. For the sample packet 00 01 01 0A above,
            // byte1 is 1 and byte2 is 1, so it lands on GET_MAC. The codes are sparse, so a byte2
            // such as 0x0C or 0x11 falls through to onInvalidDataReceived.
            1 -> {
                when (byte2.toInt()) {
                    1 -> onNotifyData(device, BleData(BleCommandType.GET_MAC, data))
                    2 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_DEVICE_BASE_INFO_0, data)
                    )
                    3 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_DEVICE_BASE_INFO_1, data)
                    )
                    4 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_DEVICE_ALARM_REMINDER, data)
                    )
                    5 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.GET_DEVICE_SCHEDULE_REMINDER,
                            data
                        )
                    )
                    6 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.GET_DEVICE_DRINK_WATER_REMINDER,
                            data
                        )
                    )
                    7 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.GET_DEVICE_SEDENTARY_REMINDER,
                            data
                        )
                    )

                    // Reading the device time is code 8 here, while the reply to setting it is
                    // code 1 in group 2.
                    8 -> onNotifyData(device, BleData(BleCommandType.GET_DEVICE_TIME, data))
                    9 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.GET_DEVICE_REMINDER_SETTING,
                            data
                        )
                    )
                    10 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.GET_DEVICE_OTHER_FEATURES,
                            data
                        )
                    )
                    11 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.GET_DEVICE_DO_NOT_DISTURB,
                            data
                        )
                    )
                    // From here the codes are written in hex: 0x0F is 15, right after the decimal
                    // 11 above, so 12 to 14 count as invalid in this group.
                    0x0F -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_DEVICE_B_P_C_V, data)
                    )
                    // The weather read uses 0x10, while the weather write reply in group 2 uses
                    // 14, so the two groups do not always share numbering.
                    0x10 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_DEVICE_WEATHER, data)
                    )
                    0x16 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.GET_DEVICE_REALTIME_SPORT_DATA_UPLOAD_METHOD,
                            data
                        )
                    )
                    0x1B -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.GET_DEVICE_REMINDER_SUPPORT,
                            data
                        )
                    )
                    // 0x24 to 0x26 use the same byte2 in groups 1 and 2, so only byte1 decides
                    // between the GET and the SET type.
                    0x24 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_DEVICE_BODY_TEMPERATURE_COMPENSATE, data)
                    )
                    0x25 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_DEVICE_DIAL_INDEX, data)
                    )
                    0x26 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_DEVICE_NIGHT_MODE, data)
                    )
                    0x28 -> onNotifyData(
                        device,
                        BleData(BleCommandType.READ_DIALS_SCREEN_SIZE, data)
                    )
                    0x29 -> onNotifyData(
                        device,
                        BleData(BleCommandType.READ_CUSTOM_DIALS_DATA, data)
                    )
                    0x2A -> onNotifyData(
                        device,
                        BleData(BleCommandType.READ_MORE_DIALS_INDEX, data)
                    )
                    0x30 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_WOMEN_HEALTH_INFO, data)
                    )
                    else -> onInvalidDataReceived(device, data)
                }
            }
            // Group 2 carries replies to write commands. This inner when has no else branch, so an
            // unlisted byte2 produces no callback and does not reach onInvalidDataReceived either.
            2 -> {
                when (byte2.toInt()) {
                    1 -> onNotifyData(device, BleData(BleCommandType.SET_DEVICE_TIME, data))
                    2 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_BASE_INFO, data)
                    )
                    4 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_ALARM_REMINDER, data)
                    )
                    5 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.SET_DEVICE_SCHEDULE_REMINDER,
                            data
                        )
                    )
                    6 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_DRINK_REMINDER, data)
                    )
                    7 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_SEDENTARY_REMINDER, data)
                    )
                    9 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_REMINDER_SETTING, data)
                    )
                    10 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_OTHER_FEATURES, data)
                    )
                    11 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.SET_DEVICE_DO_NOT_DISTURB,
                            data
                        )
                    )
                    // 13 and 14 are decimal, so the weather reply is byte2 0x0E. Here 15 (0x0F) is
                    // the data-reset reply, while in group 1 0x0F means B_P_C_V.
                    13 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_B_P_C_V, data)
                    )
                    14 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.SET_DEVICE_WEATHER,
                            data
                        )
                    )
                    15 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_RESET_DATA, data)
                    )
                    // 0x15 is 21 in decimal; the read variant of this setting in group 1 uses
                    // 0x16.
                    0x15 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_REALTIME_SPORT_DATA_UPLOAD_METHOD, data)
                    )
                    0x1D -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_REMINDER_SUPPORT, data)
                    )
                    0x24 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.SET_DEVICE_BODY_TEMPERATURE_COMPENSATE,
                            data
                        )
                    )
                    0x25 -> onNotifyData(
                        device,
                        BleData(BleCommandType.SET_DEVICE_DIAL, data)
                    )
                    0x26 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.SET_DEVICE_NIGHT_MODE,
                            data
                        )
                    )
                    // Wipe-dial replies are not forwarded at once. A Handler built with no
                    // arguments binds to the current thread's Looper and posts the callback 1000
                    // ms later. It therefore runs on that thread after this method has returned,
                    // holding the same device and data references.
                    0x27 -> Handler()
                        .postDelayed({
                            onNotifyData(
                                device,
                                BleData(
                                    BleCommandType.WIPE_DIAL_DATA,
                                    data
                                )
                            )
                        }, 1000)
                    // 0x2A also appears in group 1, where it maps to READ_MORE_DIALS_INDEX.
                    0x2A -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.SET_MORE_DIALS_INDEX,
                            data
                        )
                    )
                    0x30 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.SET_WOMEN_HEALTH_INFO,
                            data
                        )
                    )
                }
            }
            // Group 4 covers reminder pushes and student info. Unlisted codes are dropped silently
            // here as well.
            4 -> {
                when (byte2.toInt()) {
                    1 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.REMINDER_INCOMING_CALL,
                            data
                        )
                    )
                    2 -> onNotifyData(
                        device,
                        BleData(BleCommandType.REMINDER_SMS, data)
                    )
                    3 -> onNotifyData(
                        device,
                        BleData(BleCommandType.REMINDER_MESSAGE, data)
                    )
                    4 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.REMINDER_SCHEDULE_LABEL,
                            data
                        )
                    )
                    5 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.SET_STUDENT_INFO,
                            data
                        )
                    )
                    6 -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.SET_STUDENT_NAME,
                            data
                        )
                    )
                    // 0x0D maps to the same REMINDER_MESSAGE type as code 3, so listeners must
                    // inspect the bytes to tell these two packets apart.
                    0x0D -> onNotifyData(
                        device,
                        BleData(
                            BleCommandType.REMINDER_MESSAGE,
                            data
                        )
                    )
                }
            }
            // Group 5 covers control commands. Codes 7 to 9 and anything above 0x0A yield no
            // callback.
            5 -> {
                when (byte2.toInt()) {
                    1 -> onNotifyData(
                        device,
                        BleData(BleCommandType.CONTROL_HEART_RATE_SWITCH, data)
                    )
                    0x02 -> onNotifyData(
                        device,
                        BleData(BleCommandType.CONTROL_CAMERA_SWITCH, data)
                    )
                    0x03 -> onNotifyData(
                        device,
                        BleData(BleCommandType.CONTROL_FIND_WRISTBAND, data)
                    )
                    0x04 -> onNotifyData(
                        device,
                        BleData(BleCommandType.CONTROL_OXYGEN, data)
                    )
                    0x05 -> onNotifyData(
                        device,
                        BleData(BleCommandType.CONTROL_BP, data)
                    )
                    0x06 -> onNotifyData(
                        device,
                        BleData(BleCommandType.CALL_HANDING, data)
                    )
                    0x0A -> onNotifyData(
                        device,
                        BleData(BleCommandType.CONTROL_BODY_TEMPERATURE, data)
                    )
                }
            }
            // Group 6 covers actions started from the device; only codes 1 to 5 are handled.
            6 -> {
                when (byte2.toInt()) {
                    0x01 -> onNotifyData(
                        device,
                        BleData(BleCommandType.DEVICE_FEATURES_CAMERA, data)
                    )
                    0x02 -> onNotifyData(
                        device,
                        BleData(BleCommandType.DEVICE_FEATURES_FIND_PHONE, data)
                    )
                    0x03 -> onNotifyData(
                        device,
                        BleData(BleCommandType.DEVICE_FEATURES_CHANGE_INCOMING_STATUS, data)
                    )
                    0x04 -> onNotifyData(
                        device,
                        BleData(BleCommandType.DEVICE_FEATURES_MUSIC, data)
                    )
                    0x05->onNotifyData(
                        device,
                        BleData(BleCommandType.DEVICE_FEATURES_MUSIC_VOLUME, data)
                    )
                }
            }
            // Group 7 carries sport and history data. Because byte2 is a signed Byte, the -0x01 to
            // -0x07 branches below match the raw bytes 0xFF, 0xFE, 0xFD, 0xFC and 0xF9. For 0xFF,
            // toInt gives -1, which selects RECEIVE_STEP_SYNC_SUCCESS. A branch written as 0xFF
            // would never match, since a Byte never converts to 255.
            7 -> {
                when (byte2.toInt()) {
                    0x01 -> onNotifyData(
                        device,
                        BleData(BleCommandType.NOTIFY_REAL_TIME_SPORT_DATA, data)
                    )
                    0x02 -> onNotifyData(
                        device,
                        BleData(BleCommandType.RECEIVE_REALTIME_DATA, data)
                    )
                    0x03 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_STEP_BIG_DATA, data)
                    )
                    0x04 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_SLEEP_BIG_DATA, data)
                    )
                    0x05 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_DISTANCE_BIG_DATA, data)
                    )
                    0x06 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_CALORIES_BIG_DATA, data)
                    )
                    0x07 -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_HEART_RATE_DATA, data)
                    )
                    // Codes 0x08 to 0x0A are not listed, so they are ignored.
                    0x0B-> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_SPORT_BIG_DATA, data)
                    )
                    0x0C -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_BODY_TEMPERATURE_BIG_DATA, data)
                    )
                    0x0D -> onNotifyData(
                        device,
                        BleData(BleCommandType.GET_BODY_SURFACE_TEMPERATURE_BIG_DATA, data)
                    )
                    0x0E -> onNotifyData(
                        device,
                        BleData(BleCommandType.SPORT_MODE_HEART_RATE_BIG_DATA, data)
                    )
                    //数据同步成功
                    -0x01 -> onNotifyData(
                        device,
                        BleData(BleCommandType.RECEIVE_STEP_SYNC_SUCCESS, data)
                    )
                    -0x02 -> onNotifyData(
                        device,
                        BleData(BleCommandType.RECEIVE_SLEEP_SYNC_SUCCESS, data)
                    )
                    -0x03 -> onNotifyData(
                        device,
                        BleData(BleCommandType.RECEIVE_HEART_RATE_SYNC_SUCCESS, data)
                    )
                    -0x04 -> onNotifyData(
                        device,
                        BleData(BleCommandType.RECEIVE_BODY_TEMPERATURE_SYNC_SUCCESS, data)
                    )
                    -0x07 -> onNotifyData(
                        device,
                        BleData(BleCommandType.RECEIVE_SPORT_SYNC_SUCCESS, data)
                    )
                }
            }
            // Group 9 ignores byte2 entirely: every packet whose byte1 is 9 is reported as
            // CHANG_MTU.
            9 -> {
                onNotifyData(device, BleData(BleCommandType.CHANG_MTU, data))
            }
            // Group 10 handles only code 0x01. No group follows, so a byte1 of 3, 8 or anything
            // above 10 ends here with no callback.
            10 -> {
                when (byte2.toInt()) {
                    0x01 -> onNotifyData(
                        device,
                        BleData(BleCommandType.MUSIC_BLUETOOTH_MAC, data)
                    )
                }
            }
        }
    }

}
