package com.garvora.flowfit.di

import com.garvora.flowfit.base.model.api.ApiService
import com.garvora.flowfit.base.model.api.FlowFitRetrofitClient
import com.garvora.flowfit.db.data.clock.AlarmClockRepository
import com.garvora.flowfit.db.data.contact.ContactRepository
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.running.RunningRepository
import com.garvora.flowfit.db.data.setting.OtherSettingRepository
import com.garvora.flowfit.db.data.sleep.SleepRepository
import com.garvora.flowfit.db.data.sport_mode.SportModeRepository
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecordRepository
import com.garvora.flowfit.db.data.step.StepHistoryRepository
import com.garvora.flowfit.db.data.step.StepRepository
import com.garvora.flowfit.ui.about.AboutRepository
import com.garvora.flowfit.ui.about.AboutViewModel
import com.garvora.flowfit.ui.alarm.AlarmClockViewModel
import com.garvora.flowfit.ui.area.AreaRepository
import com.garvora.flowfit.ui.area.AreaViewModel
import com.garvora.flowfit.ui.bind.WeChatRepository
import com.garvora.flowfit.ui.bind.WeChatViewModel
import com.garvora.flowfit.ui.contact.ContactViewModel
import com.garvora.flowfit.ui.dial.DialRepository
import com.garvora.flowfit.ui.dial.DialViewModel
import com.garvora.flowfit.ui.dial.NetworkDialRepository
import com.garvora.flowfit.ui.feedback.FeedbackRepository
import com.garvora.flowfit.ui.feedback.FeedbackViewModel
import com.garvora.flowfit.ui.firmware.FirmwareRepository
import com.garvora.flowfit.ui.firmware.FirmwareViewModel
import com.garvora.flowfit.ui.goal.GoalViewModel
import com.garvora.flowfit.ui.home.ProductInfoRepository
import com.garvora.flowfit.ui.home.ProductInfoViewModel
import com.garvora.flowfit.ui.question.QuestionRepository
import com.garvora.flowfit.ui.question.QuestionViewModel
import com.garvora.flowfit.ui.running.RunningViewModel
import com.garvora.flowfit.ui.sleep.SleepViewModel
import com.garvora.flowfit.ui.sport_mode.SportModeViewModel
import com.garvora.flowfit.ui.step.StepHistoryViewModel
import com.garvora.flowfit.ui.step.StepViewModel
import com.garvora.flowfit.ui.weather.WeatherRepository
import com.garvora.flowfit.ui.weather.WeatherViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { StepViewModel(get()) }
    viewModel { SleepViewModel(get()) }
    viewModel { GoalViewModel(get()) }
    viewModel { SportModeViewModel(get()) }
    viewModel { StepHistoryViewModel(get()) }
    viewModel { AreaViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
    viewModel { QuestionViewModel(get()) }
    viewModel { WeatherViewModel(get()) }
    viewModel { ProductInfoViewModel(get()) }
    viewModel { AlarmClockViewModel(get()) }
    viewModel { ContactViewModel(get()) }
    viewModel { RunningViewModel(get()) }
    viewModel { DialViewModel(get()) }
    viewModel { FirmwareViewModel(get()) }
    viewModel { AboutViewModel(get()) }
    viewModel { WeChatViewModel(get()) }
}

val repositoryModule = module {
    single { FlowFitRetrofitClient.getService(ApiService::class.java, "https://app.fitservice.example/") }
    single { StepRepository() }
    single { SleepRepository() }
    single { OtherSettingRepository() }
    single { SportModeRepository() }
    single { StepHistoryRepository() }
    single { AreaRepository() }
    single { FeedbackRepository() }
    single { QuestionRepository() }
    single { WeatherRepository() }
    single { DeviceInfoRepository() }
    single { SportMotionRecordRepository() }
    single { ProductInfoRepository() }
    single { AlarmClockRepository() }
    single { ContactRepository() }
    single {  NetworkDialRepository() }
    single { RunningRepository() }
    single { DialRepository() }
    single { FirmwareRepository() }
    single { AboutRepository() }
    single { WeChatRepository() }
}

// 聚合所有模块
val appModule = listOf(viewModelModule, repositoryModule)
