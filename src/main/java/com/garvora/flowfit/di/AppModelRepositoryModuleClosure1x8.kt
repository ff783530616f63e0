/*
 * Koin definition function, held as a singleton object, that creates a BodyTemperatureRepository
 * on invocation.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModelRepositoryModuleClosure1x8 : Function2<Scope, DefinitionParameters, BodyTemperatureRepository> {
    /**
     * Both arguments are ignored; a new repository is constructed on every call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BodyTemperatureRepository = BodyTemperatureRepository()
}
