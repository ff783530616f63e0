/*
 * A single shared observer that logs the string from a successful WeChat binding update as JSON
 * through Gson.
 */
package com.garvora.flowfit.ui.bind

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.entity.Status
import com.orhanobut.logger.Logger

/**
 * 微信绑定更新结果观察
 */
object WeChatUpdateObserver : Observer<Resource<String?>> {
    override fun onChanged(res: Resource<String?>) {
        when(res.status){
            Status.SUCCESS -> {
                // Null data is skipped, so a success with no data logs nothing.
                res.data?.let {
                    Logger.i(GsonUtils.toJson(it))
                }
            }
            else -> {}
        }
    }
}
