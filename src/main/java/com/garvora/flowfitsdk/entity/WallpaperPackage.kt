package com.garvora.flowfitsdk.entity

import java.io.Serializable

/**
 * 表盘/壁纸的一个分包，按 mtu 切成的小包依次发送
 */
data class WallpaperPackage(var bytes20: List<ByteArray>) : Serializable
