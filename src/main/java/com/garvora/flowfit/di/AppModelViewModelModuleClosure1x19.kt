/*
 * Creates a FirmwareViewModel for Koin by pairing the device info repository with the firmware
 * repository. Both are looked up in the scope passed to invoke.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.ui.firmware.FirmwareRepository
import com.garvora.flowfit.ui.firmware.FirmwareViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * FirmwareViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x19 : Function2<Scope, DefinitionParameters, FirmwareViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FirmwareViewModel {
        // DeviceInfoRepository is requested first, then FirmwareRepository; a missing definition
        // for either makes get throw, and nothing is built.
        return FirmwareViewModel(
            scope.get<DeviceInfoRepository>(),
            scope.get<FirmwareRepository>()
        )
    }
}
