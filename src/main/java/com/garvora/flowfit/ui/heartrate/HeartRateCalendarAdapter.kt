/*
 * Renders one card per month, each holding a seven-column grid of daily heart-rate history entries
 * shown by HeartRateCalendarTargetAdapter. Tapping a day opens HeartRateHistoryActivity with that
 * day's date as an extra. Month labels come from the months list, indexed by the same position as
 * the data list.
 */
package com.garvora.flowfit.ui.heartrate

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory

import org.jetbrains.anko.startActivity

class HeartRateCalendarAdapter(val months: List<Int>, data: MutableList<List<HeartRateHistory>>?) :
    BaseQuickAdapter<List<HeartRateHistory>, BaseViewHolder>(R.layout.adapter_item_calendar, data) {

    override fun convert(holder: BaseViewHolder, item: List<HeartRateHistory>) {
        if (item.isEmpty()) {
            return
        }
        // Adds one to the months entry, so 0 renders as "1" followed by the label string; months
        // needs an entry for every bound position.
        holder.setText(
            R.id.textMonth,
            months[holder.layoutPosition].plus(1).toString() + context.getString(R.string.label_month)
        )
        val mTvCalendar = holder.getView<RecyclerView>(R.id.recyclerStep)

        val mCalendarTargetAdapter = HeartRateCalendarTargetAdapter(null)
        mTvCalendar.layoutManager = GridLayoutManager(mTvCalendar.context, 7)
        mTvCalendar.adapter = mCalendarTargetAdapter
        mCalendarTargetAdapter.setList(item)
        mCalendarTargetAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as HeartRateHistory
            context.startActivity<HeartRateHistoryActivity>("args_timeimmillis" to item.date)
        }
    }

}
