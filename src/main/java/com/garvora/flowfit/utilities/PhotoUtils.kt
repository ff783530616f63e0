package com.garvora.flowfit.utilities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 从相册选择图片
 */
object PhotoUtils {
    private const val REQUEST_SELECT = 2001

    /** 打开系统图片选择，结果 (图片 Uri, 是否成功, 信息) 交给 callback */
    fun select(activity: FragmentActivity, callback: (Uri?, Boolean, String) -> Unit) {
        val fragment = SelectFragment()
        fragment.callback = callback
        activity.supportFragmentManager.beginTransaction().add(fragment, "PhotoUtils").commitNow()
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_SELECT)
    }

    /** 接收选择结果的无界面 Fragment */
    class SelectFragment : Fragment() {
        var callback: ((Uri?, Boolean, String) -> Unit)? = null

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            val uri = data?.data
            val success = requestCode == REQUEST_SELECT && resultCode == Activity.RESULT_OK && uri != null
            callback?.invoke(uri, success, if (success) "" else "cancel")
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
