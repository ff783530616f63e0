/*
 * Stores one alarm as a Room row and turns its packed repeat bits into a Chinese weekday label.
 * Bits 0 to 6 mark Sunday through Saturday, and bit 7 marks a one-time alarm.
 */
package com.garvora.flowfit.db.data.clock

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on id duplicates the primary key's uniqueness.
 */
@Entity(
    tableName = "T_ALARM_CLOCK",
    indices = [Index(value = arrayOf("id"), unique = true)]
)
/**
 * With autoGenerate, inserting id 0 lets Room assign the next id.
 */
data class AlarmClock (

    @PrimaryKey(autoGenerate = true)
    var id: Int,

    var deepTotal: Int = 0,
    var time: Long = 0,
    var repeat: Int = 0,
    // 开关
    var isOpen: Int = 0,
    // 时
    var hour: Int = 0,
    // 分
    var minute: Int = 0,
    var label: Int = 0,
    var isShow: Int = 1,
    ) {



    // Checks for a one-time alarm first, then full-week, weekday and weekend patterns, and
    // otherwise lists the set days from Monday to Sunday. For example, repeat 62 (bits 1 to 5)
    // gives "周一到周五", and repeat 10 (bits 1 and 3) gives "周一 周三".
    @Ignore
    fun getWeek(): String {
        val sunday = repeat shr 0 and 1 == 1
        val monday = repeat shr 1 and 1 == 1
        val tuesday = repeat shr 2 and 1 == 1
        val wednesday = repeat shr 3 and 1 == 1
        val thursday = repeat shr 4 and 1 == 1
        val friday = repeat shr 5 and 1 == 1
        val saturday = repeat shr 6 and 1 == 1
        // Bit 7 (value 128) wins over any day bits, so 129 still reads as a single reminder.
        val single = repeat shr 7 and 1 == 1
        if (single) {
            return "提醒一次"
        }
        else{
            // This is true only when all seven day bits are set, as in repeat 127.
            if (sunday==monday&&sunday==tuesday
                &&sunday==wednesday&&sunday==thursday&&sunday==friday&&
                sunday==saturday&&sunday)
                return "每日"
            else if (monday&&tuesday&&wednesday&&thursday&&friday&&!saturday&&!sunday)
                return "周一到周五"
            else if (!monday&&!tuesday&&!wednesday&&!thursday&&!friday&&saturday&&sunday)
                return "周末"
            else {
                // When repeat is 0, no day is appended and an empty string is returned.
                val builder = StringBuffer()
                if (monday) {
                    builder.append("周一")
                }
                if (tuesday) {
                    builder.append(" 周二")
                }
                if (wednesday) {
                    builder.append(" 周三")
                }
                if (thursday) {
                    builder.append(" 周四")
                }
                if (friday) {
                    builder.append(" 周五")
                }
                if (saturday) {
                    builder.append(" 周六")
                }
                if (sunday) {
                    builder.append(" 周日")
                }
                return builder.toString()
            }
        }
    }

    // Uses the same bit 7 test as getWeek.
    @Ignore
     fun isSingle(): Boolean{
        return repeat shr 7 and 1 == 1
    }
}
