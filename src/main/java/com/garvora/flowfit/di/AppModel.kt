/*
 * Registers the app's object graph with Koin. repositoryModule binds the API service and each
 * repository as one shared instance. viewModelModule builds screen view models whose constructor
 * arguments are looked up from those bindings. Both modules are grouped into appModule for Koin
 * start-up, and nothing is created until something first asks for its type. The view models
 * therefore need repositoryModule loaded in the same container, and the API binding needs an
 * Android context registered with Koin before its first lookup.
 */
package com.garvora.flowfit.di

import com.garvora.flowfit.base.model.api.ApiService
import com.garvora.flowfit.db.data.clock.AlarmClockRepository
import com.garvora.flowfit.db.data.contact.ContactRepository
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateRepository
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureRepository
import com.garvora.flowfit.db.data.push.AppPushRepository
import com.garvora.flowfit.db.data.running.RunningRepository
import com.garvora.flowfit.db.data.setting.OtherSettingRepository
import com.garvora.flowfit.db.data.sleep.SleepRepository
import com.garvora.flowfit.db.data.sport_mode.SportModeRepository
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecordRepository
import com.garvora.flowfit.db.data.step.StepHistoryRepository
import com.garvora.flowfit.db.data.step.StepRepository
import com.garvora.flowfit.ui.about.AboutRepository
import com.garvora.flowfit.ui.area.AreaRepository
import com.garvora.flowfit.ui.bind.WeChatRepository
import com.garvora.flowfit.ui.clock.AlarmClockViewModel
import com.garvora.flowfit.ui.blood_pressure.BloodPressureViewModel
import com.garvora.flowfit.ui.dial.DialRepository
import com.garvora.flowfit.ui.dial.NetworkDialRepository
import com.garvora.flowfit.ui.feedback.FeedbackRepository
import com.garvora.flowfit.ui.firmware.FirmwareRepository
import com.garvora.flowfit.ui.heartrate.HeartRateViewModel
import com.garvora.flowfit.ui.home.ProductInfoRepository
import com.garvora.flowfit.ui.question.QuestionRepository
import com.garvora.flowfit.ui.weather.WeatherRepository

import android.content.Context
import com.garvora.flowfit.base.model.api.Url
import com.garvora.flowfit.db.data.device.DeviceInfoViewModel
import com.garvora.flowfit.ui.push.PushViewModel
import com.garvora.flowfit.ui.setting.SettingViewModel
import com.garvora.flowfit.ui.area.AreaViewModel
import com.garvora.flowfit.ui.feedback.FeedbackViewModel
import com.garvora.flowfit.ui.question.QuestionViewModel
import com.garvora.flowfit.ui.home.HomeViewModel
import com.garvora.flowfit.ui.step.StepHistoryViewModel
import com.garvora.flowfit.ui.blood_oxygen.BloodOxygenViewModel
import com.garvora.flowfit.ui.body_temperature.BodyTemperatureViewModel
import com.garvora.flowfit.ui.sport.SportViewModel
import com.garvora.flowfit.ui.sleep.SleepViewModel
import com.garvora.flowfit.ui.running.RunningViewModel
import com.garvora.flowfit.ui.fit.FitViewModel
import com.garvora.flowfit.ui.dial.DialViewModel
import com.garvora.flowfit.ui.firmware.FirmwareViewModel
import com.garvora.flowfit.ui.about.AboutViewModel
import com.garvora.flowfit.ui.bind.BindViewModel
import com.garvora.flowfit.ui.bind.SportWeViewModel
import com.garvora.flowfit.ui.contact.ContactViewModel
import com.garvora.flowfit.ui.dial.NetworkDialViewModel
import com.garvora.flowfit.ui.sport.SportViewModel2
import com.garvora.flowfit.ui.women_health.WomenHealthViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A single entry is created on first request and then cached for the life of the Koin container,
 * so every view model asking for, say, SleepRepository gets the same object and shares whatever
 * state it holds.
 */
val repositoryModule = module {
    // Builds a Retrofit instance from Url.baseUrl with a Gson converter and asks it for a proxy
    // implementing ApiService; because this is a single, that setup runs once. Retrofit rejects a
    // base URL whose path does not end in a slash, so a bad Url.baseUrl surfaces as an exception
    // on the first lookup of ApiService.
    single<ApiService> {
        // androidContext() returns the context registered at Koin start-up and throws if none was
        // given.
        apiService(androidContext()).create(ApiService::class.java)
    }

    single<AlarmClockRepository> {
        AlarmClockRepository()
    }

    single<DeviceInfoRepository> {
        DeviceInfoRepository()
    }

    // From here to AppPushRepository, the definition is passed as a named value instead of an
    // inline block. It is still registered as a single, so caching and lookup work the same as for
    // the inline entries.
    single<BloodOxygenRepository>(definition = AppModelRepositoryModuleClosure1x4)

    single<BloodPressureRepository>(definition = AppModelRepositoryModuleClosure1x5)

    single<HeartRateRepository>(definition = AppModelRepositoryModuleClosure1x6)

    single<HeartRateHistoryRepository>(definition = AppModelRepositoryModuleClosure1x7)

    single<BodyTemperatureRepository>(definition = AppModelRepositoryModuleClosure1x8)

    single<AppPushRepository>(definition = AppModelRepositoryModuleClosure1x9)

    single<OtherSettingRepository> {
        OtherSettingRepository()
    }

    single<SleepRepository> {
        SleepRepository()
    }

    single<StepRepository> {
        StepRepository()
    }

    single<SportModeRepository> {
        SportModeRepository()
    }

    single<StepHistoryRepository> {
        StepHistoryRepository()
    }

    single<AreaRepository> {
        AreaRepository()
    }

    single<FeedbackRepository> {
        FeedbackRepository()
    }

    single<QuestionRepository> {
        QuestionRepository()
    }

    single<WeatherRepository> {
        WeatherRepository()
    }

    single<ProductInfoRepository> {
        ProductInfoRepository()
    }

    single<RunningRepository> {
        RunningRepository()
    }

    single<DialRepository> {
        DialRepository()
    }

    single<FirmwareRepository> {
        FirmwareRepository()
    }

    single<AboutRepository> {
        AboutRepository()
    }

    single<WeChatRepository> {
        WeChatRepository()
    }

    single<ContactRepository> {
        ContactRepository()
    }

    single<NetworkDialRepository> {
        NetworkDialRepository()
    }

    single<SportMotionRecordRepository> {
        SportMotionRecordRepository()
    }
}

/**
 * viewModel entries follow the Android ViewModel lifecycle: each owner gets its own instance that
 * survives configuration changes, unlike the app-wide repository singles.
 */
val viewModelModule = module {
    viewModel<AlarmClockViewModel> {
        // get() resolves the constructor parameter by its type from the loaded modules when the
        // view model is created. If that type has no binding, Koin throws when the screen first
        // requests this view model.
        AlarmClockViewModel(get())
    }

    viewModel<HeartRateViewModel> {
        // Each get() is matched to the type of its own parameter, so this line keeps working as
        // long as both parameter types stay bound.
        HeartRateViewModel(get(), get())
    }

    viewModel<BloodPressureViewModel> {
        BloodPressureViewModel(get())
    }

    // From here on, each view model takes a named definition value, and the repositories it
    // receives are decided inside that value rather than on these lines.
    viewModel<DeviceInfoViewModel>(definition = AppModelViewModelModuleClosure1x2)
    viewModel<PushViewModel>(definition = AppModelViewModelModuleClosure1x3)
    viewModel<SettingViewModel>(definition = AppModelViewModelModuleClosure1x4)
    viewModel<AreaViewModel>(definition = AppModelViewModelModuleClosure1x5)
    viewModel<FeedbackViewModel>(definition = AppModelViewModelModuleClosure1x6)
    viewModel<QuestionViewModel>(definition = AppModelViewModelModuleClosure1x7)
    viewModel<HomeViewModel>(definition = AppModelViewModelModuleClosure1x8)
    viewModel<StepHistoryViewModel>(definition = AppModelViewModelModuleClosure1x9)
    viewModel<BloodOxygenViewModel>(definition = AppModelViewModelModuleClosure1x12)
    viewModel<BodyTemperatureViewModel>(definition = AppModelViewModelModuleClosure1x13)
    viewModel<SportViewModel>(definition = AppModelViewModelModuleClosure1x14)
    viewModel<SleepViewModel>(definition = AppModelViewModelModuleClosure1x15)
    viewModel<RunningViewModel>(definition = AppModelViewModelModuleClosure1x16)
    viewModel<FitViewModel>(definition = AppModelViewModelModuleClosure1x17)
    viewModel<DialViewModel>(definition = AppModelViewModelModuleClosure1x18)
    viewModel<FirmwareViewModel>(definition = AppModelViewModelModuleClosure1x19)
    viewModel<AboutViewModel>(definition = AppModelViewModelModuleClosure1x20)
    viewModel<BindViewModel>(definition = AppModelViewModelModuleClosure1x21)
    viewModel<SportWeViewModel>(definition = AppModelViewModelModuleClosure1x22)
    viewModel<ContactViewModel>(definition = AppModelViewModelModuleClosure1x23)
    viewModel<NetworkDialViewModel>(definition = AppModelViewModelModuleClosure1x24)
    viewModel<SportViewModel2>(definition = AppModelViewModelModuleClosure1x25)
    // Adding a view model means adding a line here and making sure every type it pulls with get()
    // is bound in repositoryModule. A missing binding shows up only at runtime, not at compile
    // time.
    viewModel<WomenHealthViewModel>(definition = AppModelViewModelModuleClosure1x26)
}

// 聚合所有模块
val appModule = listOf(viewModelModule, repositoryModule)

/**
 * 网络请求 Retrofit（地址见 Url）
 */
fun apiService(context: Context): Retrofit =
    Retrofit.Builder().baseUrl(Url.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
