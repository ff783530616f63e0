/*
 * Builds a RunningViewModel from two repositories resolved in the calling Koin scope. Both the
 * running repository and the device info repository must be registered before this definition
 * runs.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.running.RunningRepository
import com.garvora.flowfit.ui.running.RunningViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 跑步模块 ViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x16 : Function2<Scope, DefinitionParameters, RunningViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RunningViewModel {
        // Arguments are resolved in constructor order, running repository first; a missing
        // definition for either aborts construction with a Koin exception.
        return RunningViewModel(
            scope.get<RunningRepository>(),
            scope.get<DeviceInfoRepository>()
        )
    }
}
