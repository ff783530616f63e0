/*
 * Wraps one database read as a suspend function object: invoking it ignores the scope and returns
 * the body temperature DAO's weekly list for the stored from and to bounds.
 */
package com.garvora.flowfit.db.data.health.temperature

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.CoroutineScope

internal class BodyTemperatureRepositoryGetWeekBodyTemperatureHistoryClosure2(
    private val from: Long,
    private val to: Long
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = FlowFitDatabase.getInstance(
        BaseApplication.CONTEXT
    ).bodyTemperatureHistoryDao().getWeekBodyTemperatureList(from, to)
}
