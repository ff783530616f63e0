/*
 * Wraps the one status code reported after a control command runs.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class ControlResultData(
    var result: Int, //结果，0x00=执行成功，0x01=执行失败, 0x02=不支持的命令, 0x03=命令参数错误
) : Serializable
