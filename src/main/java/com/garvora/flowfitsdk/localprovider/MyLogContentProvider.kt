package com.garvora.flowfitsdk.localprovider

import android.net.Uri
import no.nordicsemi.android.log.localprovider.LocalLogContentProvider

/**
 * 本地蓝牙日志（nRF Logger 格式），每次连接一个会话
 */
class MyLogContentProvider : LocalLogContentProvider() {

    override fun getAuthorityUri(): Uri = AUTHORITY_URI

    companion object {
        private const val AUTHORITY = "com.garvora.flowfitsdk.log"
        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    }
}
