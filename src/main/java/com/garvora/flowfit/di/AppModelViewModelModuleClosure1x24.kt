/*
 * Builds a NetworkDialViewModel from a NetworkDialRepository resolved in the Koin scope. This
 * repository type is separate from the DialRepository that DialViewModel uses.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.ui.dial.NetworkDialRepository
import com.garvora.flowfit.ui.dial.NetworkDialViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * NetworkDialViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x24 : Function2<Scope, DefinitionParameters, NetworkDialViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NetworkDialViewModel {
        // get throws when NetworkDialRepository has no reachable definition, so that repository
        // must be registered before this ViewModel is requested.
        return NetworkDialViewModel(
            scope.get<NetworkDialRepository>()
        )
    }
}
