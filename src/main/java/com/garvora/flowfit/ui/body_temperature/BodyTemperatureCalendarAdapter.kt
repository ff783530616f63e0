/*
 * Lists one calendar block per month, with the month label above a seven-column grid of day cells.
 * The outer adapter binds one month's list of day histories per row and nests a
 * BodyTemperatureCalendarTargetAdapter for that month's days. Tapping a day opens
 * BodyTemperatureHistoryActivity with that day's date.
 */
package com.garvora.flowfit.ui.body_temperature

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import org.jetbrains.anko.startActivity

/**
 * months must line up by index with the rows of data, because each row reads months at its layout
 * position.
 */
class BodyTemperatureCalendarAdapter(val months: MutableList<Int>,data: MutableList<MutableList<BodyTemperatureHistory>>?) :
    BaseQuickAdapter<MutableList<BodyTemperatureHistory>,BaseViewHolder>(R.layout.adapter_item_calendar, data){
    override fun convert(helper: BaseViewHolder, item: MutableList<BodyTemperatureHistory>) {
        if (item.isNullOrEmpty()){
            return
        }
        // The stored month value is shown plus one, so 0 is labelled 1.
        helper.setText(R.id.textMonth,"${months[helper.layoutPosition].plus(1)}${context.getString(R.string.label_month)}")

        helper.getView<RecyclerView>(R.id.recyclerStep).apply {
            // Every bind builds a fresh inner adapter and grid for the row.
            var adapter = BodyTemperatureCalendarTargetAdapter(null)
            layoutManager = GridLayoutManager(context,7)
            this.adapter = adapter
            adapter.setList(item)
            // The lambda's adapter parameter is the inner adapter that was clicked.
            adapter.setOnItemClickListener { adapter, _, position ->
                val bodyTemperatureListHistory = adapter.data[position] as BodyTemperatureHistory
                this@BodyTemperatureCalendarAdapter.context.startActivity<BodyTemperatureHistoryActivity>(Pair("args_timeimmillis",bodyTemperatureListHistory.date))
            }
        }
    }
}
