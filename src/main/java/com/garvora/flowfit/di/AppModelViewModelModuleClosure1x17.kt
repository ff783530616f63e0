/*
 * Assembles a FitViewModel from three dependencies resolved out of the Koin scope. They are device
 * info, product info and the dial repository, which DialViewModel's definition also requests.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.ui.dial.DialRepository
import com.garvora.flowfit.ui.fit.FitViewModel
import com.garvora.flowfit.ui.home.ProductInfoRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * FitViewModel Koin 定义
 * 
 * 通过 Koin 注入 Repository 依赖
 */
internal object AppModelViewModelModuleClosure1x17 : Function2<Scope, DefinitionParameters, FitViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FitViewModel {
        // The three get calls run in argument order; if any type lacks a definition in the scope,
        // Koin throws before FitViewModel is constructed.
        return FitViewModel(
            scope.get<DeviceInfoRepository>(),
            scope.get<ProductInfoRepository>(),
            scope.get<DialRepository>()
        )
    }
}
