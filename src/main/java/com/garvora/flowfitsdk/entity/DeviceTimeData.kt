package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * 时间同步 (stored as JSON in DeviceInfo.date)
 */
class DeviceTimeData : Serializable
