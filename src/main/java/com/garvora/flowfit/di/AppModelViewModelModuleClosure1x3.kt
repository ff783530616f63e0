/*
 * Koin definition function that builds a PushViewModel by resolving its two repositories by type
 * from the scope it runs in.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.push.AppPushRepository
import com.garvora.flowfit.ui.push.PushViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 创建 PushViewModel
internal object AppModelViewModelModuleClosure1x3 : (Scope, DefinitionParameters) -> PushViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PushViewModel {
        // Arguments are positional: the push repository comes first, then device info. If either
        // type has no definition, scope.get fails and nothing is built.
        return PushViewModel(
            scope.get<AppPushRepository>(),
            scope.get<DeviceInfoRepository>(),
        )
    }
}
