/*
 * Koin definition function that builds an AreaViewModel around the AreaRepository resolved from
 * the scope.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.ui.area.AreaRepository
import com.garvora.flowfit.ui.area.AreaViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 创建 AreaViewModel
internal object AppModelViewModelModuleClosure1x5 : (Scope, DefinitionParameters) -> AreaViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AreaViewModel {
        // The lookup fails if the scope has no definition for AreaRepository.
        return AreaViewModel(
            scope.get<AreaRepository>()
        )
    }
}
