/*
 * Mutable holder of per-device connection settings. Every field has a default, so it can be built
 * with no arguments.
 */
package com.garvora.flowfit.base.model.bean

class Device_list(
    var auth_key: String? = "",
    var auth_ver: String? = "0",
    var ble_simple_protocol:String? = null,
    var close_strategy:Int = 1,
    var conn_strategy:Int = 5,
    var connect_protocol:Int = 2,
    var crypt_method:Int = 0,
    var id: String? = null,
    var mac: String? = null,
    var manu_mac_pos: String? = "-1",
    var ser_mac_pos: String? = "-2"

)
