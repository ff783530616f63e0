/*
 * Uploads a list of packages to a watch one package at a time, each sent as a series of small byte
 * chunks taken from bytes20. send512Pack starts the package at the current position. sendMiniPack
 * sends one chunk on an IO coroutine and arms a timeout. receivedMiniPack handles a chunk
 * acknowledgement and sends the next chunk. received512Pack and receivedBigPackSuccess move on to
 * the next package and return percent progress. If an acknowledgement does not arrive before the
 * timeout runs, a cancel event is posted on EventBus.
 */
package com.garvora.flowfitsdk.util

import android.os.Handler
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.garvora.flowfitsdk.ble.FlowFitManager
import com.garvora.flowfitsdk.ble.data.WatchDataUploadFinsh
import com.garvora.flowfitsdk.entity.WallpaperPackage
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class WallpaperSendDataUtil(
    wallpackge: List<WallpaperPackage>?,
    dialCode: Int,
    flowFitManager: FlowFitManager
) {
    var flowFitManager: FlowFitManager
    var wallpackge: List<WallpaperPackage>?
    var position = 0
    /**
     * Created with no Looper argument, so the timeout runnable runs on the looper of the thread
     * that builds this object.
     */
    val handler = Handler()
    var miniPackIndex = 0
    /**
     * False while waiting for a reply; the timeout only posts a cancel while this stays false.
     */
    private var reviceMiniPackDataOk = true
    var dialCode = 0

    var isChixunRun = 0

    /**
     * Posts the custom or recommended cancel message type, chosen by BleContants.isRunCustom, then
     * clears that flag.
     */
    private val reviceTimeOut = Runnable {
        Logger.i("执行超时处理: $reviceMiniPackDataOk")
        if (!reviceMiniPackDataOk) {
            EventBus.getDefault().post(
                WatchDataUploadFinsh(
                    if (BleContants.isRunCustom) WatchDataUploadFinsh.MSGTYPE_CUSTOM_CANCE else WatchDataUploadFinsh.MSGTYPE_TUIJIAN_CANCEL,
                    byteArrayOf(5)
                )
            )
            BleContants.isRunCustom = false
        }
    }

    /** 开始发送  */
    fun send512Pack(position: Int) {
        // Picks the package by the field position, not by the argument, and restarts chunk
        // numbering at 0.
        if (wallpackge != null && this.position < wallpackge!!.size) {
            //发送 表盘包数据
            val wallpaperPackage = wallpackge!![this.position]
            Logger.i("send512Pack: 开始发送 " + this.position + " 个 512字节 ")
            miniPackIndex = 0
            sendMiniPack(wallpaperPackage, miniPackIndex)
        }
    }

    /** 发送 小包数据  */
    fun sendMiniPack(wallpaperPackage: WallpaperPackage, index: Int = 0) {
        println("$index  wallpaperPackage.bytes20 " + wallpaperPackage.bytes20.size)
        // Once index passes the last chunk (for example index 26 with 26 chunks), the else branch
        // arms a 12 second wait for the package-level reply instead of sending.
        if (ObjectUtils.isNotEmpty(wallpaperPackage) && index < wallpaperPackage.bytes20.size) {
            val bytes20 = wallpaperPackage.bytes20[index]
            println("$reviceMiniPackDataOk reviceMiniPackDataOk")
            reviceMiniPackDataOk = false
            Log.i(
                javaClass.canonicalName,
                " 开启超时：$reviceMiniPackDataOk"
            )
            // A 10 second timeout per chunk; receivedMiniPack removes it when the acknowledgement
            // arrives.
            handler.postDelayed(reviceTimeOut, 10000)
            //发送
            GlobalScope.launch(Dispatchers.IO) {
                flowFitManager.sendL2Data(bytes20)
            }
        } else {
            println("sendMiniPack $index<" + wallpaperPackage.bytes20.size)
            //发送完成
            reviceMiniPackDataOk = false
            handler.postDelayed(reviceTimeOut, 12000)
        }
    }

    /** 接收到 小包数据 确认   */
    fun receivedMiniPack() {
        if (wallpackge != null) {
            reviceMiniPackDataOk = true
            isChixunRun++
            handler.removeCallbacks(reviceTimeOut)//发送成功走这里
            println("接收到 表盘数据包: $reviceMiniPackDataOk")
            miniPackIndex = miniPackIndex + 1//发送下一个 20字节
            //发送 表盘包数据
            val wallpaperPackage = wallpackge!![position]
            sendMiniPack(wallpaperPackage, miniPackIndex)
        }

    }

    /** 接收到 512字节返回 进度  */
    fun received512Pack(bytesArray: ByteArray): Int {
        var progress: Int = 1
        if (wallpackge != null) {
            handler.removeCallbacks(reviceTimeOut)
            // Reads bit 2 of byte 7, so 0x04 gives 1 and the package at position is sent again.
            // The reply must hold at least 8 bytes.
            var errFlag = (bytesArray[7].toInt() and 0xFF) shr 2 and 0x01
            Logger.e("errFlag-->"+errFlag)
            if (errFlag == 0) {
                position = position + 1;
            }
            if(wallpackge!=null) {
                //表盘的传输进度
                progress = (position.toDouble() / wallpackge!!.size * 100).toInt()
                LogUtils.i("表盘传输进度 $progress")
                if (position < wallpackge!!.size) {
                    //继续发送 512 字节
                    send512Pack(position)
                } else {
                    LogUtils.i("表盘已经传输完成  发送指令")
                }
            }
        }
        return progress
    }

    /** 大包数据发送成功
     */
    fun receivedBigPackSuccess(): Int {
        var progress = 1
        if (wallpackge != null) {
            //下位机回数成功
            reviceMiniPackDataOk = true;
            // Advances without checking any error bit. It leaves the pending timeout posted, but
            // that timeout does nothing because the flag is now true.
            position = position + 1;


            progress = (position.toDouble() / wallpackge!!.size * 100).toInt()
            Logger.i("表盘传输进度 " + progress)

            if (position < wallpackge!!.size) {
                //继续发送 512 字节
                send512Pack(position)
            } else {
                Logger.i("表盘已经传输完成  发送指令")
            }
        }
        return progress
    }

    /**
     * Copies the constructor arguments into the fields, and position starts at 0.
     */
    init {
        this.wallpackge = wallpackge
        this.dialCode = dialCode
        this.flowFitManager = flowFitManager;
    }
}
