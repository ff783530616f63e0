/*
 * Gives Koin a way to build a DialViewModel, taking the DialRepository from the scope it is
 * invoked with.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.ui.dial.DialRepository
import com.garvora.flowfit.ui.dial.DialViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 表盘模块 ViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x18 : Function2<Scope, DefinitionParameters, DialViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DialViewModel {
        // FitViewModel's definition requests the same DialRepository type, so both ViewModels
        // share one instance only if Koin registers it as a single.
        return DialViewModel(
            scope.get<DialRepository>()
        )
    }
}
