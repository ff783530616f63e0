/*
 * Suspend function object that, when invoked in a coroutine, fetches the stored other-setting
 * record through the database singleton's DAO.
 */
package com.garvora.flowfit.db.data.setting

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.CoroutineScope

// Loads the stored other-setting record from the database.
internal class OtherSettingRepositoryGetSettingClosure2 : suspend (CoroutineScope) -> Any? {
    /**
     * The scope argument is unused, and the record comes back untyped as Any?, so callers must
     * cast it.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).otherSettingDao().getSetting()
}
