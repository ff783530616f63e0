/*
 * Renders one calendar card per month, where each item is a list of Sleep records laid out in a
 * nested seven-column grid, and the month label comes from months at the same position. Tapping a
 * day cell posts an EventBus message carrying that record's wakeUpDate, so months and data must
 * stay aligned by index.
 */
package com.garvora.flowfit.ui.sleep

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.entity.MessageEvent
import org.greenrobot.eventbus.EventBus

class SleepCalendarAdapter(
    val months: List<Int>,
    data: MutableList<List<Sleep>>?
) : BaseQuickAdapter<List<Sleep>, BaseViewHolder>(R.layout.adapter_item_calendar, data) {

    override fun convert(holder: BaseViewHolder, item: List<Sleep>) {
        // Empty months return before any view is set.
        if (item.isEmpty()) {
            return
        }

        // Months are zero-based, so months[position] = 2 displays "3" plus the month label.
        holder.setText(
            R.id.textMonth,
            "${months[holder.layoutPosition] + 1}" + context.getString(R.string.label_month)
        )
        val steps_list = holder.getView<RecyclerView>(R.id.recyclerStep)
        // A new nested adapter and click listener are created on every bind, replacing the
        // previous ones.
        val stepAdapter = SleepCalendarTargetAdapter(null)
        steps_list.layoutManager = GridLayoutManager(steps_list.context, 7)
        steps_list.adapter = stepAdapter
        stepAdapter.setList(item)

        // The clicked record is read from the nested adapter's data, and subscribers match on the
        // event name string.
        stepAdapter.setOnItemClickListener { adapter, _, position ->
            val sleep = adapter.data[position] as Sleep
            EventBus.getDefault().post(
                MessageEvent(
                    "event_sleep_change_date",
                    sleep.wakeUpDate
                )
            )
        }


    }
}
