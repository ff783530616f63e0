/*
 * Koin definition function, as a stateless object, that produces a HeartRateRepository when
 * called.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.health.heart_rate.HeartRateRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModelRepositoryModuleClosure1x6 : Function2<Scope, DefinitionParameters, HeartRateRepository> {
    /**
     * Ignores scope and parameters and creates a new instance per call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HeartRateRepository = HeartRateRepository()
}
