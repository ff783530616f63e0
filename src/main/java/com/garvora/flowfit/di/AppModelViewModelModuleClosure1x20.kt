/*
 * Supplies an AboutViewModel to Koin, resolving the AboutRepository from the scope at the moment
 * the definition is invoked.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.ui.about.AboutRepository
import com.garvora.flowfit.ui.about.AboutViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AboutViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x20 : Function2<Scope, DefinitionParameters, AboutViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AboutViewModel {
        // Each call builds a new AboutViewModel around whatever instance the scope returns for
        // AboutRepository.
        return AboutViewModel(
            scope.get<AboutRepository>()
        )
    }
}
