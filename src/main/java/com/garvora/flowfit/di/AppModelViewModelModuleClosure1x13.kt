/*
 * Gives Koin a way to build a BodyTemperatureViewModel: on each invoke it pulls the
 * BodyTemperatureRepository from the given scope and hands it to the constructor.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureRepository
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 体温模块 ViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x13 : Function2<Scope, DefinitionParameters, BodyTemperatureViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BodyTemperatureViewModel {
        // The repository is resolved on every call, so which instance arrives depends on how it is
        // registered in Koin, not on this object.
        return BodyTemperatureViewModel(
            scope.get<BodyTemperatureRepository>()
        )
    }
}
