/*
 * Koin definition for DeviceInfoViewModel. Its one dependency, DeviceInfoRepository, is also
 * requested by the running, fit and firmware ViewModel definitions.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DeviceInfoViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x2 : Function2<Scope, DefinitionParameters, DeviceInfoViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInfoViewModel {
        // get resolves the repository from the given scope at call time and throws if it is not
        // registered.
        return DeviceInfoViewModel(
            scope.get<DeviceInfoRepository>()
        )
    }
}
