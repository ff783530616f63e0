/*
 * Registers the app's screen view models with Koin. Applying the object to a module adds one
 * viewModel definition per class, and each `get()` is resolved by type from whatever else the Koin
 * graph defines. It must therefore be applied to a module that Koin loads before any of these view
 * models is requested.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.ui.about.AboutViewModel
import com.garvora.flowfit.ui.area.AreaViewModel
import com.garvora.flowfit.ui.bind.BindViewModel
import com.garvora.flowfit.ui.bind.SportWeViewModel
import com.garvora.flowfit.ui.blood_oxygen.BloodOxygenViewModel
import com.garvora.flowfit.ui.blood_pressure.BloodPressureViewModel
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureViewModel
import com.garvora.flowfit.ui.clock.AlarmClockViewModel
import com.garvora.flowfit.ui.contact.ContactViewModel
import com.garvora.flowfit.ui.dial.DialViewModel
import com.garvora.flowfit.ui.dial.NetworkDialViewModel
import com.garvora.flowfit.ui.feedback.FeedbackViewModel
import com.garvora.flowfit.ui.firmware.FirmwareViewModel
import com.garvora.flowfit.ui.fit.FitViewModel
import com.garvora.flowfit.ui.heartrate.HeartRateViewModel
import com.garvora.flowfit.ui.home.HomeViewModel
import com.garvora.flowfit.ui.push.PushViewModel
import com.garvora.flowfit.ui.question.QuestionViewModel
import com.garvora.flowfit.ui.running.RunningViewModel
import com.garvora.flowfit.ui.setting.SettingViewModel
import com.garvora.flowfit.ui.sleep.SleepViewModel
import com.garvora.flowfit.ui.sport.SportViewModel
import com.garvora.flowfit.ui.sport.SportViewModel2
import com.garvora.flowfit.ui.step.StepHistoryViewModel
import com.garvora.flowfit.ui.women_health.WomenHealthViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Implementing `Function1<Module, Unit>` lets the object be called like a function on a module.
 */
internal object AppModelViewModelModule : Function1<Module, Unit> {
  override operator fun invoke(module: Module) {
    // The lambda runs again for each new view model the Android ViewModel store asks for. A
    // missing dependency therefore fails then, not when it is registered here.
    module.viewModel {
        AlarmClockViewModel(get(), get(), get(), get())
      }
    module.viewModel {
        DeviceInfoViewModel(get(), get(), get())
      }
    module.viewModel {
        PushViewModel(get())
      }
    module.viewModel {
        SettingViewModel(get())
      }
    module.viewModel {
        // Takes no arguments, so it does not depend on any other definition in the graph.
        AreaViewModel()
      }
    module.viewModel {
        FeedbackViewModel(get())
      }
    module.viewModel {
        QuestionViewModel()
      }
    module.viewModel {
        // The five `get()` calls must line up in number and type with the constructor parameters.
        // Each one resolves the single definition bound to its parameter's type.
        HomeViewModel(get(), get(), get(), get(), get())
      }
    module.viewModel {
        StepHistoryViewModel(get(), get())
      }
    module.viewModel {
        HeartRateViewModel(get(), get())
      }
    module.viewModel {
        BloodPressureViewModel(get(), get())
      }
    module.viewModel {
        BloodOxygenViewModel(get(), get())
      }
    module.viewModel {
        BodyTemperatureViewModel(get(), get())
      }
    module.viewModel {
        SportViewModel(get(), get())
      }
    module.viewModel {
        SleepViewModel(get(), get())
      }
    module.viewModel {
        RunningViewModel(get(), get())
      }
    module.viewModel {
        FitViewModel(get())
      }
    module.viewModel {
        DialViewModel(get(), get())
      }
    module.viewModel {
        FirmwareViewModel()
      }
    module.viewModel {
        AboutViewModel()
      }
    module.viewModel {
        BindViewModel()
      }
    module.viewModel {
        SportWeViewModel()
      }
    module.viewModel {
        ContactViewModel(get())
      }
    module.viewModel {
        NetworkDialViewModel(get(), get())
      }
    module.viewModel {
        // Koin keys definitions by class, so this and `SportViewModel` can live in the same module
        // without clashing.
        SportViewModel2(get())
      }
    module.viewModel {
        // Takes no arguments, like the other argument-free definitions above.
        WomenHealthViewModel()
      }
  }
}
