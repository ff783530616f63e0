/*
 * Builds a SportWeViewModel for Koin, injecting the WeChatRepository resolved from the invoking
 * scope.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.ui.bind.SportWeViewModel
import com.garvora.flowfit.ui.bind.WeChatRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * SportWeViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x22 : Function2<Scope, DefinitionParameters, SportWeViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SportWeViewModel {
        // If WeChatRepository is not registered where this scope can see it, get throws and the
        // ViewModel is not created.
        return SportWeViewModel(
            scope.get<WeChatRepository>()
        )
    }
}
