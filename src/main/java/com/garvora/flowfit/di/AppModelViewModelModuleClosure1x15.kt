/*
 * Koin definition that yields a SleepViewModel, looking up its SleepRepository in the scope given
 * to invoke.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.sleep.SleepRepository
import com.garvora.flowfit.ui.sleep.SleepViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 睡眠模块 ViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x15 : Function2<Scope, DefinitionParameters, SleepViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SleepViewModel {
        // Each invoke constructs a new SleepViewModel; whether callers share one is decided by how
        // this definition is registered.
        return SleepViewModel(
            scope.get<SleepRepository>()
        )
    }
}
