/*
 * Suspend function object that holds the OtherSetting given at construction and inserts it through
 * the database singleton's DAO when invoked in a coroutine.
 */
package com.garvora.flowfit.db.data.setting

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.CoroutineScope

// Writes the given other-setting record to the database.
internal class OtherSettingRepositoryUpdateSettingClosure2(
    private val setting: OtherSetting,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope argument is unused, and whatever the DAO insert returns passes back as Any?, so
     * callers cast it if they need it.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).otherSettingDao().insertSetting(setting)
}
