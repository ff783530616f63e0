/*
 * Koin definition function, held as a singleton object, that builds a BloodOxygenRepository on
 * demand.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModelRepositoryModuleClosure1x4 : Function2<Scope, DefinitionParameters, BloodOxygenRepository> {
    /**
     * Scope and parameters go unused; each call constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BloodOxygenRepository = BloodOxygenRepository()
}
