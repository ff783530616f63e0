/*
 * Keeps the alarm clocks in five fixed slots with ids 0 to 4, going through the alarm clock DAO
 * taken from the database instance on each call. updateClock saves the edited row and then
 * compacts the visible alarms. It reads them back, blanks every slot through initAlarmClockList,
 * and rewrites the visible alarms in list order from id 0.
 */
package com.garvora.flowfit.db.data.clock

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication

class AlarmClockRepository {

    /**
     * 插入一条闹钟数据
     */
    suspend fun insertClock(alarmClock: AlarmClock): Long {
        val dao = FlowFitDatabase.getInstance(BaseApplication.CONTEXT).alarmClockDao()
        val newId = dao.insert(alarmClock)

        return newId
    }

    /**
     * 根据id删除一条闹钟数据
     */
    suspend fun delClock(alarmClock: AlarmClock): Long {
        val dao = FlowFitDatabase.getInstance(BaseApplication.CONTEXT).alarmClockDao()
        // Only the id of the given alarm is used, and the DAO's Int result is widened to Long.
        return dao.delete(alarmClock.id).toLong()
    }

    /**
     * 更新一条闹钟数据，然后把显示中的闹钟按顺序重新写入 0 开始的槽位
     */
    suspend fun updateClock( alarmClock: AlarmClock): Int {
        val dao = FlowFitDatabase.getInstance(BaseApplication.CONTEXT).alarmClockDao()
        val flag = dao.update(alarmClock.id, alarmClock.hour, alarmClock.minute, alarmClock.repeat, alarmClock.isOpen, alarmClock.isShow, alarmClock.time)

        // This list must be read before the reset below wipes the rows. For example, visible
        // alarms at ids 1 and 3 move to ids 0 and 1.
        val alarmClockList = getAlarmClockList().filter {
            it.isShow == 1
        }

        // Blanking all slots first means slots after the last visible alarm do not keep their old
        // values.
        initAlarmClockList()

        for ((index, content) in alarmClockList.withIndex()) {
            FlowFitDatabase.getInstance(BaseApplication.CONTEXT).alarmClockDao()
                .update(index, content.hour, content.minute, content.repeat, content.isOpen, content.isShow, content.time)
        }

        // Only the result of the first update is returned, not the results of the compaction
        // writes.
        return flag
    }

    /**
     * 获取所有闹钟数据
     */
    suspend fun getAlarmClockList(): List<AlarmClock> {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).alarmClockDao().getAll()
    }

    /**
     * 将 5 个闹钟槽位重置为空
     */
    suspend fun initAlarmClockList() {
        val dao = FlowFitDatabase.getInstance(BaseApplication.CONTEXT).alarmClockDao()
        val alarmClocks = listOf(
            AlarmClock(id= 0, hour= 0, minute = 0, repeat = 0, isOpen = 0, isShow = 0, time = 0),
            AlarmClock(id= 1, hour= 0, minute = 0, repeat = 0, isOpen = 0, isShow = 0, time = 0),
            AlarmClock(id= 2, hour= 0, minute = 0, repeat = 0, isOpen = 0, isShow = 0, time = 0),
            AlarmClock(id= 3, hour= 0, minute = 0, repeat = 0, isOpen = 0, isShow = 0, time = 0),
            AlarmClock(id= 4, hour= 0, minute = 0, repeat = 0, isOpen = 0, isShow = 0, time = 0)
        )
        dao.updateAll(alarmClocks)
    }
}
