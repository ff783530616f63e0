package com.garvora.flowfit.utilities

import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject

/**
 * 设备配置：服务器上的产品（手表型号）列表
 */
object AppConfig {

    /** 从服务器获取产品列表，获取失败时为空 */
    fun getServicesData(): JSONArray = try {
        val response = runBlocking { FlowFitRetrofitClient.service.productSelectList("", "", 1, 1000) }
        JSONObject(GsonUtils.toJson(response.data)).optJSONArray("rows") ?: JSONArray()
    } catch (e: Exception) {
        JSONArray()
    }

    /** 支持的设备名称列表 */
    fun getConfigData(data: JSONArray): JSONArray {
        val names = JSONArray()
        for (i in 0 until data.length()) {
            names.put(data.getJSONObject(i).optString("model"))
        }
        return names
    }

    /** 设备名称与广播 ID */
    fun getSimpleDeviceData(data: JSONArray): String {
        val devices = JSONObject()
        for (i in 0 until data.length()) {
            val item = data.getJSONObject(i)
            devices.put(item.optString("model"), item.optString("broadcastId"))
        }
        return devices.toString()
    }

    /** 设备名称是否在支持的设备列表中 */
    fun findDeviceData(name: String?): Boolean {
        if (name.isNullOrBlank()) return false
        val names = JSONArray(AppPreferences.devicesDefConfig.takeUnless { it.isNullOrEmpty() } ?: "[]")
        for (i in 0 until names.length()) {
            if (names.optString(i).equals(name.trim(), true)) return true
        }
        return false
    }
}
