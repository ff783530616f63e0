/*
 * Binds AlarmClock rows to item_alarm_clock: the formatted hour and minute, the repeat text built
 * from repeat and time, and the on/off switch. It registers the switch, the delete menu item and
 * the row as child click targets, which the activity's listener handles. The secondary constructor
 * sets the connection flag that enables the switch.
 */
package com.garvora.flowfit.ui.clock

import android.widget.Switch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.clock.AlarmClock
import com.garvora.flowfit.utilities.ClockUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

class AlarmClockAdapter(data: MutableList<AlarmClock>?) :
    BaseQuickAdapter<AlarmClock, BaseViewHolder>(R.layout.item_alarm_clock, data) {

    private var mIsConnected = true

    init {
        setHasStableIds(true)
        this.addChildClickViewIds(
            R.id.switchAlarm, // 开关点击
            R.id.menuDelete, //删除按钮
            R.id.layoutAlarm
        )
    }

    constructor(isConnected: Boolean, data: MutableList<AlarmClock>?) : this(data) {
        mIsConnected = isConnected
    }

    /**
     * View holders are reused, so the swipe menu is closed first. Otherwise an open delete menu
     * would show on a different alarm.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: AlarmClock
    ) {
        //收起侧滑菜单
        helper.getView<SwipeMenuLayout>(R.id.menuLayout).quickClose()
        helper.setText(
            R.id.textAlarmTime,
            "${TimeUtil.getInstance().format(item.hour)}:${TimeUtil.getInstance().format(item.minute)}"
        )
        helper.setText(R.id.textAlarmWeek,  ClockUtil.getRepeatName(context, item.repeat,item.time))
        helper.getView<Switch>(R.id.switchAlarm).isChecked = (item.isOpen == 1)
        // While disconnected, only the switch is disabled. Row taps and delete still work.
        helper.getView<Switch>(R.id.switchAlarm).isEnabled = mIsConnected
    }
}
