/*
 * Koin definition function object that constructs a HeartRateHistoryRepository each time the
 * container invokes it.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModelRepositoryModuleClosure1x7 : Function2<Scope, DefinitionParameters, HeartRateHistoryRepository> {
    /**
     * Nothing is resolved from the scope; parameters are also unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HeartRateHistoryRepository = HeartRateHistoryRepository()
}
