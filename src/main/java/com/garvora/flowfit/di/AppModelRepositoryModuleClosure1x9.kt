/*
 * Koin definition function object that builds an AppPushRepository without resolving other
 * dependencies.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.push.AppPushRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModelRepositoryModuleClosure1x9 : Function2<Scope, DefinitionParameters, AppPushRepository> {
    /**
     * Scope and parameters are unused; each invocation returns a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppPushRepository = AppPushRepository()
}
