/*
 * Turns an alarm's repeat bit mask into a display label. Bits 0–6 mark Sunday through Saturday,
 * and bit 7 marks a one-off alarm. The two-argument getRepeatName builds the day names. The
 * three-argument form first drops the one-off bit when any day bit is set. It then labels a
 * one-off alarm by its date or hands the mask to the two-argument form.
 */
package com.garvora.flowfit.utilities

import android.content.Context
import com.garvora.flowfit.R
import java.util.Calendar

class ClockUtil {
    companion object {
        fun getRepeatName(context: Context, repeat: Int): String {
            val sunday = repeat shr 0 and 1
            val monday = repeat shr 1 and 1
            val tuesday = repeat shr 2 and 1
            val wednesday = repeat shr 3 and 1
            val thursday = repeat shr 4 and 1
            val friday = repeat shr 5 and 1
            val saturday = repeat shr 6 and 1
            val once = repeat ushr 7 and 1

            // The one-off bit wins over any day bits, so 0x81 still reads as today here.
            if (once == 1) {
                return context.getString(R.string.repeat_today)
            }
            // The every-day, Monday–Friday and weekend patterns must match exactly; any other mix
            // falls through to the listed day names.
            if (monday == 1 && tuesday == 1 && wednesday == 1 && thursday == 1 && friday == 1 && saturday == 1 && sunday == 1) {
                return context.getString(R.string.repeat_every_day)
            }
            if (monday == 1 && tuesday == 1 && wednesday == 1 && thursday == 1 && friday == 1 && saturday == 0 && sunday == 0) {
                return context.getString(R.string.repeat_work)
            }
            if (monday == 0 && tuesday == 0 && wednesday == 0 && thursday == 0 && friday == 0 && saturday == 1 && sunday == 1) {
                return context.getString(R.string.repeat_weekend)
            }

            // Lists the set days from Sunday to Saturday, joined by the separator from isEmpty. A
            // mask of 5 (Sunday and Tuesday) gives both names with 、 between them, and 0 gives an
            // empty string.
            val buffer = StringBuffer()
            if (sunday == 1) {
                buffer.append(context.getString(R.string.repeat_sunday))
            }
            if (monday == 1) {
                buffer.append(isEmpty(buffer) + context.getString(R.string.repeat_monday))
            }
            if (tuesday == 1) {
                buffer.append(isEmpty(buffer) + context.getString(R.string.repeat_tuesday))
            }
            if (wednesday == 1) {
                buffer.append(isEmpty(buffer) + context.getString(R.string.repeat_wednesday))
            }
            if (thursday == 1) {
                buffer.append(isEmpty(buffer) + context.getString(R.string.repeat_thursday))
            }
            if (friday == 1) {
                buffer.append(isEmpty(buffer) + context.getString(R.string.repeat_friday))
            }
            if (saturday == 1) {
                buffer.append(isEmpty(buffer) + context.getString(R.string.repeat_saturday))
            }

            return buffer.toString()
        }

        fun getRepeatName(context: Context, repeat: Int, time: Long): String {
            var repeatNew = repeat
            if ((repeat shr 0 and 1) == 1 || (repeat shr 1 and 1) == 1 || (repeat shr 2 and 1) == 1 || (repeat shr 3 and 1) == 1 || (repeat shr 4 and 1) == 1 || (repeat shr 5 and 1) == 1 || (repeat shr 6 and 1) == 1) {
                // Shifting left and masking with 0xFF pushes bit 7 out, and shifting back restores
                // bits 0–6, so 0x81 becomes 0x01.
                repeatNew = (((((repeat shl 1) and 0xFF) shr 1)) and 0xFF)
            }

            return if ((repeatNew ushr 7 and 1) == 1) {
                val alarmTime = TimeUtil.getInstance().formatDate(time, "yyyy/MM/dd")
                val currentTime = TimeUtil.getInstance().formatDate(System.currentTimeMillis(), "yyyy/MM/dd")

                // Dates are compared as yyyy/MM/dd strings, so any time on the current calendar
                // day counts as today.
                if (alarmTime == currentTime) {
                    context.getString(R.string.repeat_date_today)
                } else {
                    val millis = TimeUtil.getInstance().getDayLatestTime(Calendar.getInstance())

                    // A time later than the value getDayLatestTime returns for now is labelled
                    // tomorrow; earlier times show their date.
                    if (time > millis) {
                        context.getString(R.string.repeat_date_tomorrow)
                    } else {
                        TimeUtil.getInstance().formatDate(time, "yyyy-MM-dd")
                    }
                }
            } else {
                getRepeatName(context, repeatNew)
            }
        }

        private fun isEmpty(buffer: StringBuffer): String {
            // Returns the separator only once something has been appended, so the first name gets
            // no leading mark.
            return if (buffer.isEmpty()) "" else "、"
        }

        /**
         * 是否是单次闹钟
         */
        fun isOnce(repeat: Int): Boolean {
            // Reads bit 7 alone, regardless of the day bits, whereas the three-argument
            // getRepeatName clears it when days are set.
            return (repeat shr 7 and 1) == 1
        }
    }



}
