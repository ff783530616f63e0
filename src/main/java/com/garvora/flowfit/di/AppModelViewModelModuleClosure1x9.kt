/*
 * Koin definition function that builds a StepHistoryViewModel from three repositories resolved in
 * the scope: step data, step history and device info.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.step.StepHistoryRepository
import com.garvora.flowfit.db.data.step.StepRepository
import com.garvora.flowfit.ui.step.StepHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 创建 StepHistoryViewModel
internal object AppModelViewModelModuleClosure1x9 : (Scope, DefinitionParameters) -> StepHistoryViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StepHistoryViewModel {
        // StepRepository and StepHistoryRepository are distinct types, so each scope.get resolves
        // its own definition, in constructor order.
        return StepHistoryViewModel(
            scope.get<StepRepository>(),
            scope.get<StepHistoryRepository>(),
            scope.get<DeviceInfoRepository>()
        )
    }
}
