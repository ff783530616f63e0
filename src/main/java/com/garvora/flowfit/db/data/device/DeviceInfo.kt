package com.garvora.flowfit.db.data.device

import androidx.room.Entity
import androidx.room.PrimaryKey

//设备已设置好的信息表
@Entity(tableName = "device_info")
data class DeviceInfo(
    @PrimaryKey val id: Int,
    val base_info0: String = "",    //是否第一次设置数据
    val base_info1: String = "",    //在0设置条件之后，是否设置过基本信息
    val drink_reminder: String = "",    //饮水提醒设置
    val sedentary_reminder: String = "",    //久坐提醒设置
    val date: String = "",         //时间同步
    val reminder: String = "",      //闹钟设置
    val other_setting: String = "",  //其它设置
    val not_disturb: String = "",  //勿扰模式
    val bp_calibration: String = "",  //血压校准
    val weather: String = "",        //天气推送设置
    val sport_data_upload: String,   //运动数据上传
    val push_support: String = "",      //设备是否支持推送
    val bbt_recompense: String = "",    //基础体温补偿开关
    val dial: String = "",
    val night_mode: String = ""
)
