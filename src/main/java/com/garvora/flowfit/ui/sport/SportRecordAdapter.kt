/*
 * Binds each SportMotionRecord into an item_sport_record row: the end time as month-day plus
 * hour-minute, a sport name and icon chosen by the record's type, distance in kilometres, the
 * formatted duration and the speed with a km/h suffix. The rows come from whatever mutable list
 * the caller passes in, and the adapter keeps no other state.
 */
package com.garvora.flowfit.ui.sport

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import com.garvora.flowfit.utilities.CalorieUtils
import com.garvora.flowfit.utilities.SportTitle
import com.garvora.flowfit.utilities.TimeUtil
import java.text.DecimalFormat

class SportRecordAdapter(data: MutableList<SportMotionRecord>) :
    BaseQuickAdapter<SportMotionRecord, BaseViewHolder>(R.layout.item_sport_record, data){

    override fun convert(helper: BaseViewHolder, item: SportMotionRecord) {
        helper.setText(com.garvora.lifefit.R.id.tvEndTime, TimeUtil.getInstance().formatDate(item.mEndTime ,"MM-dd") + " " + TimeUtil.getInstance().formatDate(item.mEndTime ,"HH:mm"))
        // Indexes SportTitle.nameList directly by type, so a type outside that list's range
        // throws, while the icon below falls back to the running image for any type other than 0
        // to 3.
        helper.setText(R.id.tvSportName, SportTitle.nameList[item.type])
        when(item.type){
            0 -> {helper.setImageResource(R.id.ivSportImg, R.mipmap.i_sport_record_runing)}
            1 -> {helper.setImageResource(R.id.ivSportImg, R.mipmap.i_sport_record_walking)}
            2 -> {helper.setImageResource(R.id.ivSportImg, R.mipmap.i_sport_record_bcycling)}
            3 -> {helper.setImageResource(R.id.ivSportImg, R.mipmap.i_sport_record_alpinism)}
            else -> {helper.setImageResource(R.id.ivSportImg, R.mipmap.i_sport_record_runing)}
        }
        // Divides distance by 1000 and keeps two decimals, so 5234 becomes 5.23 before the unit
        // string is appended.
        helper.setText(com.garvora.lifefit.R.id.tvMileage,  DecimalFormat("0.00").format(item.distance / 1000.0) + StringUtils.getString(R.string.unit_km))
        helper.setText(R.id.tvPasstime, TimeUtil.getInstance().formatseconds(item.duration))
        helper.setText(com.garvora.lifefit.R.id.tvSpeed, CalorieUtils.getInstance().getSpeedConvert(item.speed) + StringUtils.getString(R.string.kilometers_per_hour))
    }
}
