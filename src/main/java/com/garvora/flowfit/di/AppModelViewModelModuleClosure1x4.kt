/*
 * Koin definition function that builds a SettingViewModel from the other-setting and device-info
 * repositories held in the given scope.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.setting.OtherSettingRepository
import com.garvora.flowfit.ui.setting.SettingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 创建 SettingViewModel
internal object AppModelViewModelModuleClosure1x4 : (Scope, DefinitionParameters) -> SettingViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingViewModel {
        // Each call builds a new view model. The repositories come from whatever definitions the
        // scope holds for those two types.
        return SettingViewModel(
            scope.get<OtherSettingRepository>(),
            scope.get<DeviceInfoRepository>(),
        )
    }
}
