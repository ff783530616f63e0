/*
 * Koin definition function that builds a WomenHealthViewModel; the constructor takes no arguments,
 * so nothing is read from the scope or the parameters.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.ui.women_health.WomenHealthViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 创建 WomenHealthViewModel
internal object AppModelViewModelModuleClosure1x26 : (Scope, DefinitionParameters) -> WomenHealthViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WomenHealthViewModel {
        return WomenHealthViewModel()
    }
}
