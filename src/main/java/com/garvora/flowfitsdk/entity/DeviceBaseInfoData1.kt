package com.garvora.flowfitsdk.entity

import java.io.Serializable
import java.util.Calendar

/**
 * Basic Information
 *   Function: sync basic information of systems, including gender, age, language, time format, measurement unit, height, weight, target steps
 */
data class DeviceBaseInfoData1 (
    var sex:Int = 1, // 1: male 2: female
    var age:Int = 20, // age
    var height:Int = 175, // height, cm
    var weight:Int = 70, // weight, kg
    var language:Int = 1, // 1 CN (simplified Chinese) 2 EN (English) 3 TH (Thai) 4 VTN 5 Ind
    var timeFormat:Int = 0,//0:24 hour 1: 12 hour
    var unitFormat:Int = 0,// 0 metric 1 Inch
    var system:Int = 1,// 0 iOS/MacOS 1:Android/Windows
    var hand:Int = 0,// wear 0 left hand 1 right hand
    var temperatureFormat:Int =0,// 0 Degree Celsius 1 Fahrenheit
    var stepsTarget:Int = 8000,// step
    var stepsLength:Int = 0,// step length
    var birthday: Long = 946656000000,// birthday, read as unix time in seconds by getAgeFromBirthday
):Serializable{
    fun  getAgeFromBirthday():Int{

        if( this.birthday == 0L )
            return 0;

        val  curCalendar:Calendar = Calendar.getInstance();
        val birCalendar:Calendar = Calendar.getInstance()

        birCalendar.setTimeInMillis( this.birthday * 1000 );

        if( birCalendar.after( curCalendar ) )
            return 0;

        var age:Int  = curCalendar.get( Calendar.YEAR ) - birCalendar.get(Calendar.YEAR);
        val  monthNow:Int  = curCalendar.get( Calendar.DAY_OF_YEAR)
        val  monthBir:Int  = birCalendar.get( Calendar.DAY_OF_YEAR )

        // birthday not yet reached this year
        if( monthNow < monthBir )
            age--;
        return  age;
    }


}
