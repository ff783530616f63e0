/*
 * Handles an OkGo string response for HomeFragment that describes available firmware. onSuccess
 * parses the body as JSON and goes on only when both the HTTP status and the body's "code" are 200
 * and "update" is true. It then builds a FirmwareBean from the first entry of the "data" array.
 * When that bean's enforce is 2, it shows an update dialog whose confirm callback opens one of two
 * upgrade activities, chosen by BleContants.IC_BT, with the extra "enforce" set to true. A
 * JSONException stops the method after printing its stack trace, so no dialog is shown.
 */
package com.garvora.flowfit.ui.home

import android.content.Intent
import com.garvora.flowfit.base.model.bean.FirmwareBean
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.ui.firmware.DeviceUpgradeActivity
import com.garvora.flowfit.ui.firmware.DeviceUpgradeZKLXActiviy
import com.garvora.flowfitsdk.util.BleContants
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.json.JSONException
import org.json.JSONObject

class HomeFragmentOtaUpdateCallback(val fragment: HomeFragment) : StringCallback() {
    override fun onSuccess(response: Response<String?>) {
        if (response.code() != 200) {
            return
        }
        // Starts as an empty object, so a body that fails to parse reads as code 1 below and
        // nothing further happens.
        var json = JSONObject()
        var intent: Intent? = null
        try {
            json = JSONObject(response.body())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val code = json.optInt("code", 1)
        if (code == 200) {
            try {
                val update = json.optBoolean("update", false)
                if (update) {
                    val jsonArray = json.getJSONArray("data")
                    // Only the first entry is used; an empty array or a missing required key makes
                    // getJSONObject, getInt or getString throw JSONException, which the catch
                    // below handles.
                    val jsonObject = jsonArray.getJSONObject(0)
                    val id = jsonObject.getInt("id")
                    val versionName = jsonObject.getString("versionName")
                    val broadcastIdNum = jsonObject.getInt("broadcastId")
                    val version = jsonObject.getString("version")
                    val url = jsonObject.optString("url", "")
                    val platform = jsonObject.optInt("platform", 0)
                    val des = jsonObject.optString("des", "")
                    val enforce = jsonObject.optInt("enforce", 0)
                    // Reads the same broadcastId again, this time as a string, for the bean's
                    // separate string field.
                    val broadcastId = jsonObject.getInt("broadcastId").toString()
                    val type = jsonObject.optString("type", "")
                    // Fields that the response does not carry are filled with 0, 0L or
                    // empty-string defaults.
                    var firmwareBean = FirmwareBean(
                        id,
                        versionName,
                        broadcastIdNum,
                        version,
                        url,
                        platform,
                        des,
                        enforce,
                        0L,
                        "",
                        0L,
                        "",
                        0,
                        broadcastId,
                        type
                    )
                    // Any other enforce value builds the bean but shows nothing.
                    if (firmwareBean.enforce == 2) {
                        // The lambda runs only when the dialog invokes it, so requireActivity and
                        // requireContext are resolved at that later moment.
                        DialogUtil.getInstance().showOTAUpdateDialog(fragment.requireActivity(), firmwareBean.remark) { if (BleContants.IC_BT) {

                                // IC_BT true opens DeviceUpgradeZKLXActiviy, otherwise
                                // DeviceUpgradeActivity opens; both get enforce=true.
                                intent = Intent(fragment.requireContext(), DeviceUpgradeZKLXActiviy::class.java)
                                intent!!.putExtra("enforce", true)
                                fragment.requireActivity().startActivity(intent)


                        }else{
                            intent = Intent(fragment.requireContext(), DeviceUpgradeActivity::class.java)
                            intent!!.putExtra("enforce", true)
                            fragment.requireActivity().startActivity(intent)
                        } }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

}
