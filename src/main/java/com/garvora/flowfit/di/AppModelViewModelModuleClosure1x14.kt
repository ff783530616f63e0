/*
 * Creates a SportViewModel for Koin by fetching a SportModeRepository from the supplied scope.
 * This object holds no state, so every call builds a new ViewModel from whatever the scope
 * resolves.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.sport_mode.SportModeRepository
import com.garvora.flowfit.ui.sport.SportViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 运动模块 ViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x14 : Function2<Scope, DefinitionParameters, SportViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SportViewModel {
        // get throws if SportModeRepository has no definition reachable from the scope.
        return SportViewModel(
            scope.get<SportModeRepository>()
        )
    }
}
