/*
 * Koin definition function that builds the HomeViewModel from twelve repositories. They cover
 * weather, product info, steps, device info, heart rate and its history, body temperature,
 * running, sport mode, sleep, blood pressure and blood oxygen. Each repository is looked up by
 * type in the scope at call time.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateRepository
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureRepository
import com.garvora.flowfit.db.data.running.RunningRepository
import com.garvora.flowfit.db.data.sleep.SleepRepository
import com.garvora.flowfit.db.data.sport_mode.SportModeRepository
import com.garvora.flowfit.db.data.step.StepRepository
import com.garvora.flowfit.ui.home.HomeViewModel
import com.garvora.flowfit.ui.home.ProductInfoRepository
import com.garvora.flowfit.ui.weather.WeatherRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 创建 HomeViewModel
internal object AppModelViewModelModuleClosure1x8 : (Scope, DefinitionParameters) -> HomeViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeViewModel {
        // Arguments are positional, and each one is resolved by its own type. Adding or reordering
        // a HomeViewModel constructor parameter therefore means editing this list to match. If any
        // repository has no definition, its lookup fails and no view model is built.
        return HomeViewModel(
            scope.get<WeatherRepository>(),
            scope.get<ProductInfoRepository>(),
            scope.get<StepRepository>(),
            scope.get<DeviceInfoRepository>(),
            scope.get<HeartRateHistoryRepository>(),
            scope.get<BodyTemperatureRepository>(),
            scope.get<HeartRateRepository>(),
            scope.get<RunningRepository>(),
            scope.get<SportModeRepository>(),
            scope.get<SleepRepository>(),
            scope.get<BloodPressureRepository>(),
            scope.get<BloodOxygenRepository>()
        )
    }
}
