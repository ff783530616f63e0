/*
 * Koin definition that constructs a BindViewModel with no arguments, so it needs nothing from the
 * scope.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.ui.bind.BindViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * BindViewModel Koin 定义
 */
internal object AppModelViewModelModuleClosure1x21 : Function2<Scope, DefinitionParameters, BindViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BindViewModel {
        // No Koin lookup happens here, so missing bindings elsewhere cannot affect this
        // definition.
        return BindViewModel()
    }
}
