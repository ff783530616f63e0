/*
 * Builds a BloodOxygenViewModel whenever Koin invokes this definition. It takes its one repository
 * from the scope Koin passes in and never creates the repository itself.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository
import com.garvora.flowfit.ui.blood_oxygen.BloodOxygenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 血氧模块 ViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x12 : Function2<Scope, DefinitionParameters, BloodOxygenViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BloodOxygenViewModel {
        // If no BloodOxygenRepository is registered where this scope can reach it, get throws and
        // no ViewModel is returned.
        return BloodOxygenViewModel(
            scope.get<BloodOxygenRepository>()
        )
    }
}
