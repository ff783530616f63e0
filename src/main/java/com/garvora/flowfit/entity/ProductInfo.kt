package com.garvora.flowfit.entity

import java.io.Serializable

/**
 * 产品（手表型号）信息
 */
class ProductInfo : Serializable {
    var lostRemain = 0
    var chip = ""
    var heartRate24 = 0
    var bodyTemperature24 = 0
    var customID = ""
    var bloodPressure = 0
    var broadcastID = ""
    var timeType = 0
    var unitType = 0
    var defaultLang = ""
    var delete = 0
    var wall = 0
    var remark = ""
    var showDial = 0
    var showSysDial = 0
    var showContacts = 0
    var url = ""
    var model = ""
    var updateTime = 0L
    var deviceUpdateID = ""
    var protocol = ""
    var name = ""
    var screenWidth = 0
    var screenHeight = 0
    var picture = ""
    var supportWoman = 0
    var notDisturbMode = 0
}
