/*
 * Renders one calendar block per month. Each row takes a list of daily StepHistory entries, shows
 * its month number, and lays the days out in a seven-column inner grid whose cells open the detail
 * screen for that day. The months list is read at the same position as the adapter data, so the
 * two lists must stay parallel.
 */
package com.garvora.flowfit.ui.step

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.step.StepHistory
import org.jetbrains.anko.startActivity

class StepCalendarAdapter(
    val months: MutableList<Int>, data: MutableList<MutableList<StepHistory>>
) : BaseQuickAdapter<MutableList<StepHistory>, BaseViewHolder>(R.layout.adapter_item_calendar, data) {

    override fun convert(holder: BaseViewHolder, item: MutableList<StepHistory>) { if (item.isEmpty()) return
        // The stored month is shifted up by one, so a value of 0 displays as 1, followed by the
        // localized month label.
        holder.setText(R.id.textMonth, "${months[holder.layoutPosition] + 1}"+context.getString(R.string.label_month))
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerStep)
        // 适配器
        val stepCalendarTargetAdapter = StepCalendarTargetAdapter(null)
        // A fresh inner adapter and layout manager are attached on every bind, so a recycled row
        // shows only the current month's days.
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 7)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = stepCalendarTargetAdapter
        stepCalendarTargetAdapter.setList(item)
        stepCalendarTargetAdapter.setOnItemClickListener { adapter, _, position ->
            val stepHistory = adapter.data[position] as StepHistory
            val millis = stepHistory.date
            // The tapped day's date in milliseconds is passed to the detail screen as the
            // args_timeimmillis extra.
            context.startActivity<StepDetailActivity>("args_timeimmillis" to millis)
        }
    }
}
