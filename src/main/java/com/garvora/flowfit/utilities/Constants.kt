/*
 * Holds app-wide constants: the database name, key names for passing alarm, sport, dial and
 * firmware values, and event names shared between senders and listeners. It also resolves a
 * FlowFit folder under external storage, creates it during top-level property initialization, and
 * exposes the path as CACHE_MAP_GPX_PATH.
 */
package com.garvora.flowfit.utilities

import android.os.Environment
import java.io.File

private val SDCARD: String = Environment.getExternalStorageDirectory().absolutePath
/**
 * mkdir runs while this file's top-level properties are initialized, so their first use can create
 * the folder on disk.
 */
var CACHE_MAP_GPX_PATH: String = mkdir(SDCARD + "/FlowFit")

/**
 * A path that is an existing file only gets its parent directories made; otherwise the directory
 * is created if missing. The mkdirs result is not checked, so the path is returned either way.
 */
private fun mkdir(dir: String): String {
    val file = File(dir)
    if (file.isFile) {
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return dir
    }
    if (!file.exists()) {
        file.mkdirs()
    }
    return dir
}


const val FLOW_FIT_DATABASE_NAME = "FlowFitDB"

/**
 * Keys for alarm values; the repeat value is the bit mask that ClockUtil reads.
 */
const val ARGS_ALARM_IS_OPEN = "args_alarm_is_open"
const val ARGS_ALARM_HOUR = "args_alarm_hour"
const val ARGS_ALARM_MINUTE = "args_alarm_minute"
const val ARGS_ALARM_REPEAT = "args_alarm_repeat"
const val ARGS_ALARM_CODE = "args_alarm_code"
/**
 * Equals 128 with only bit 7 set, so ClockUtil reads it as a one-off alarm with no days.
 */
const val DEFAULT_REPEAT_VALUE = 1 shl 7
const val ARGS_ALARM_TIME = "args_alarm_time"
const val ARGS_ALARM_COUNT = "args_alarm_count"

/**
 * Keys for sport session, region, step target, download path and dial values.
 */
const val ARGS_RUNNING_START_TIME = "args_running_start_time"
const val ARGS_SPORT_POINT_TIME = "args_sport_point_time"
const val ARGS_STATE_CODE = "args_state_code"
const val ARGS_COUNTRY_CODE = "args_country_code"
const val ARGS_SPORT_TYPE = "args_sport_type"
const val ARGS_RUNNING_SPORT_TIME = "args_running_sport_time"
const val ARGS_RUNNING_DISTANCE = "args_running_distance"
const val ARGS_RUNNING_SPEED = "args_running_speed"
const val ARGS_RUNNING_CALENDAR = "args_running_calendar"
const val ARGS_START_TIMESTAMP = "args_start_timestamp"
const val ARGS_TARGET_STEP = "args_target_step"
const val ARGS_DIAL_DOWNLOAD_PATH = "args_dial_download_path"
const val ARGS_FIRMWARE_DOWNLOAD_PATH = "args_firmware_download_path"
/**
 * The value is spelled args_timeimmillis, so any reader matching by string must use that spelling.
 */
const val ARGS_TIMEINMILLIS = "args_timeimmillis"
const val ARGS_DIAL_INFO = "args_dial_info"

const val DIAL_PAGE_NAME = "dial_page_name"
const val DIAL_PAGE_TYPE = "dial_page_type"

/**
 * Event names; a sender and its listeners must use the same constant.
 */
const val LOAD_PRODUCT_INFO_SUCCESS = "load_product_info_success"         // 加载产品信息成功
const val EVENT_RECEIVE_BASE_INFO0 = "event_receive_base_info0"
const val EVENT_SET_BASE_INFO1 = "event_set_base_info1"
const val EVENT_SET_STEP_TARGET = "event_set_step_target"
const val EVENT_REFRESH_CALENDAR_DATA = "event_refresh_calendar_data"
const val EVENT_RUNNING_FINISH = "event_running_finish"
const val EVENT_RESET_DATA = "event_reset_data"
const val EVENT_DEVICE_CONNECT_INFO = "event_device_connect_info"
const val EVENT_DEVICE_ALARM_INFO = "event_device_alarm_info"

const val EVENT_LEAVE_APP = "event_leave_app"
const val EVENT_BACK_TO_APP = "event_back_to_app"
const val EVENT_SELECT_AREA = "event_select_area"
const val EVENT_HAS_ALL_PERMISSION = "event_has_all_permission"
const val EVENT_SET_BT_HEART_RATE_SWITCH = "event_set_bt_heart_rate_switch"
const val WORKER_WEATHER_TAG = "weather_worker"

/**
 * Events for device connection changes, live readings and bulk data transfer.
 */
const val EVENT_CONNECTED_BLE_DEVICE = "event_connected_ble_device"
const val EVENT_DISCONNECTED_BLE_DEVICE = "event_disconnected_ble_device"
const val EVENT_REAL_HEART_RATE_DATA = "event_real_heart_rate_data"
const val EVENT_REAL_BLOOD_OXYGEN_DATA = "event_real_blood_oxygen_data"
const val EVENT_REAL_BODY_TEMPERATURE_DATA = "event_real_body_temperature_data"
const val EVENT_REAL_BLOOD_PRESSURE_DATA = "event_real_blood_pressure_data"
const val EVENT_REAL_TIME_SPORT_DATA = "event_real_time_sport_data"
const val EVENT_HEART_RATE_BIG_DATA = "event_heart_rate_big_data"
const val EVENT_SPORT_BIG_DATA = "event_sport_big_data"
const val EVENT_SPORT_BIG_DATA_SYNC_SUCCESS = "event_sport_big_data_sync_success"
const val EVENT_STEP_BIG_DATA_SYNC_SUCCESS = "event_step_big_data_sync_success"
const val EVENT_SLEEP_BIG_DATA = "event_sleep_big_data"
/**
 * Its value lacks the event_ prefix that the neighbouring names carry.
 */
const val EVENT_SLEEP_DONWLOAD_FINSH = "donwload_finsh"
const val EVENT_BODY_TEMPERATURE_BIG_DATA = "event_body_temperature_big_data"
const val EVENT_SLEEP_CHANGE_DATE = "event_sleep_change_date"
