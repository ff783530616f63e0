/*
 * Wraps DeviceInfoDao for callers that hold no database handle. Each method gets the database from
 * FlowFitDatabase.getInstance with the application-wide BaseApplication.CONTEXT, takes its DAO,
 * forwards the argument unchanged and returns the query's result. The class keeps no state, so any
 * instance behaves the same. It offers reads and single-column writes but no insert, so the
 * device_info row has to be created through the DAO before these setters store anything.
 */
package com.garvora.flowfit.db.data.device

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication

class DeviceInfoRepository {

    /**
     * Resolves to null until a row with id 0 has been inserted.
     */
    suspend fun getDeviceInfo(): DeviceInfo? {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao().getDeviceInfo()
    }

    /**
     * The result counts changed rows; 0 means no row existed yet and the value was not kept.
     */
    suspend fun updateBaseInfo0(baseInfo0: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateBaseInfo0(baseInfo0)
    }

    suspend fun updateBaseInfo1(baseInfo1: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateBaseInfo1(baseInfo1)
    }

    suspend fun updateDrinkReminder(drinkReminder: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateDrinkReminder(drinkReminder)
    }

    suspend fun updateSedentaryReminder(sedentaryReminder: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateSedentaryReminder(sedentaryReminder)
    }

    /**
     * The date is stored exactly as the given String, with no parsing or formatting here.
     */
    suspend fun updateDate(date: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao().updateDate(date)
    }

    suspend fun updateReminder(reminder: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateReminder(reminder)
    }

    suspend fun updateOtherSetting(otherSetting: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateOtherSetting(otherSetting)
    }

    suspend fun updateNotDisturb(notDisturb: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateNotDisturb(notDisturb)
    }

    /**
     * Passing null writes SQL NULL into the column, replacing any earlier value.
     */
    suspend fun updateBPCalibration(bpCalibration: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateBPCalibration(bpCalibration)
    }

    suspend fun updateWeather(weather: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateWeather(weather)
    }

    suspend fun updateSportDataUpload(sportDataUpload: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateSportDataUpload(sportDataUpload)
    }

    suspend fun updatePushSupport(pushSupport: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updatePushSupport(pushSupport)
    }

    suspend fun updateBBTRecompense(bbtRecompense: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao()
            .updateBBTRecompense(bbtRecompense)
    }

    suspend fun updateDial(dial: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao().updateDial(dial)
    }

    /**
     * Like every method here it suspends, so it must be called from a coroutine; Room runs suspend
     * queries off the calling thread.
     */
    suspend fun updateNightMode(nightMode: String?): Int {
        return FlowFitDatabase.getInstance(BaseApplication.CONTEXT).deviceInfoDao().updateNightMode(nightMode)
    }
}
