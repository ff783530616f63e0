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

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val repositoryModule = module {
    single<ApiService> {
        apiService(androidContext()).create(ApiService::class.java)
    }

    single<AlarmClockRepository> {
        AlarmClockRepository(get())
    }

    single<DeviceInfoRepository> {
        DeviceInfoRepository(get())
    }

    single<BloodOxygenRepository> {
        BloodOxygenRepository(
            get()
        )
    }

    single<BloodPressureRepository> {
        BloodPressureRepository(get())
    }

    single<HeartRateRepository> {
        HeartRateRepository(get())
    }

    single<HeartRateHistoryRepository> {
        HeartRateHistoryRepository(get())
    }

    single<BodyTemperatureRepository> {
        BodyTemperatureRepository(get())
    }

    single<AppPushRepository> {
        AppPushRepository(get())
    }

    single<OtherSettingRepository> {
        OtherSettingRepository(get())
    }

    single<SleepRepository> {
        SleepRepository(get())
    }

    single<StepRepository> {
        StepRepository(get())
    }

    single<SportModeRepository> {
        SportModeRepository(get())
    }

    single<StepHistoryRepository> {
        StepHistoryRepository(get())
    }

    single<AreaRepository> {
        AreaRepository(get())
    }

    single<FeedbackRepository> {
        FeedbackRepository(get())
    }

    single<QuestionRepository> {
        QuestionRepository(get())
    }

    single<WeatherRepository> {
        WeatherRepository(get())
    }

    single<ProductInfoRepository> {
        ProductInfoRepository(get())
    }

    single<RunningRepository> {
        RunningRepository(get())
    }

    single<DialRepository> {
        DialRepository(get())
    }

    single<FirmwareRepository> {
        FirmwareRepository(get())
    }

    single<AboutRepository> {
        AboutRepository(get())
    }

    single<WeChatRepository> {
        WeChatRepository(get())
    }

    single<ContactRepository> {
        ContactRepository(get())
    }

    single<NetworkDialRepository> {
        NetworkDialRepository(get())
    }

    single<SportMotionRecordRepository> {
        SportMotionRecordRepository(get())
    }
}

val viewModelModule = module {
    viewModel<AlarmClockViewModel> {
        AlarmClockViewModel(get())
    }

    viewModel<HeartRateViewModel> {
        HeartRateViewModel(get(), get())
    }

    viewModel<BloodPressureViewModel> {
        BloodPressureViewModel(get())
    }

}
