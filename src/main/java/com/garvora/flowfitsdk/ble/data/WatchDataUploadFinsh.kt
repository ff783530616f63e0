/*
 * Pairs a mutable type string, such as the companion codes "1" to "4", with a byte array returned
 * by getValue.
 */
package com.garvora.flowfitsdk.ble.data

class WatchDataUploadFinsh(var msgType: String, var byteArray: ByteArray) {
   companion object{
       /**
        推荐同步
        */
       val MSGTYPE_TUIJIAN = "1"
       /**
        自定义同步
        */
       val MSGTYPE_CUSTOM = "2"

       /**
        推荐同步 取消
        */
       val MSGTYPE_TUIJIAN_CANCEL = "3"

       /**
        自定义同步 取消
        */
       val MSGTYPE_CUSTOM_CANCE = "4"
   }

    fun getType():String{
        return msgType
    }
/**
 * Returns the same array object held in byteArray, so changes made through it show in this object.
 */
fun getValue():ByteArray = byteArray
}
