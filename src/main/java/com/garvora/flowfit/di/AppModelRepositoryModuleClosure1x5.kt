/*
 * Koin definition function object whose invocation constructs a BloodPressureRepository with no
 * dependencies resolved.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModelRepositoryModuleClosure1x5 : Function2<Scope, DefinitionParameters, BloodPressureRepository> {
    /**
     * Neither argument is read, so every invocation yields a new repository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BloodPressureRepository = BloodPressureRepository()
}
