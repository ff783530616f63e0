package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * 天气推送设置 (stored as JSON in DeviceInfo.weather)
 */
class DeviceWeatherSettingData : Serializable
