/*
 * Assembles HomeViewModel from twelve repositories covering weather, device and product info, and
 * the various health and activity records. The injected constructor only stores one Provider per
 * repository. create then calls get() on each of the twelve and passes the results straight to the
 * ViewModel constructor. Nothing is resolved from the graph until create runs, and the
 * SavedStateHandle it receives is never read.
 */
package com.garvora.flowfit.ui.home;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.device.DeviceInfoRepository;
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository;
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureRepository;
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryRepository;
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateRepository;
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureRepository;
import com.garvora.flowfit.db.data.running.RunningRepository;
import com.garvora.flowfit.db.data.sleep.SleepRepository;
import com.garvora.flowfit.db.data.sport_mode.SportModeRepository;
import com.garvora.flowfit.db.data.step.StepRepository;
import com.garvora.flowfit.ui.weather.WeatherRepository;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeViewModel_AssistedFactory implements ViewModelAssistedFactory<HomeViewModel> {
  // Each field is a Provider rather than a repository instance. This defers resolution until
  // create, so each created ViewModel gets whatever its Provider yields at that time.
  private final Provider<WeatherRepository> weatherRepository;

  private final Provider<ProductInfoRepository> productRepository;

  private final Provider<StepRepository> stepRepository;

  private final Provider<DeviceInfoRepository> deviceInfoRepository;

  private final Provider<HeartRateHistoryRepository> heartRateHistoryRepository;

  private final Provider<BodyTemperatureRepository> bodyTemperatureRepository;

  private final Provider<HeartRateRepository> heartRateRepository;

  private final Provider<RunningRepository> runningRepository;

  private final Provider<SportModeRepository> sportRepository;

  private final Provider<SleepRepository> sleepRepository;

  private final Provider<BloodPressureRepository> bloodPressureRepository;

  private final Provider<BloodOxygenRepository> bloodOxygenRepository;

  // Receives the twelve Providers in the same order as the fields and the create arguments. Hilt
  // supplies each one from its graph, so a missing binding for any of these repositories fails the
  // Dagger build rather than this constructor.
  @Inject
  HomeViewModel_AssistedFactory(Provider<WeatherRepository> weatherRepository,
      Provider<ProductInfoRepository> productRepository, Provider<StepRepository> stepRepository,
      Provider<DeviceInfoRepository> deviceInfoRepository,
      Provider<HeartRateHistoryRepository> heartRateHistoryRepository,
      Provider<BodyTemperatureRepository> bodyTemperatureRepository,
      Provider<HeartRateRepository> heartRateRepository,
      Provider<RunningRepository> runningRepository, Provider<SportModeRepository> sportRepository,
      Provider<SleepRepository> sleepRepository,
      Provider<BloodPressureRepository> bloodPressureRepository,
      Provider<BloodOxygenRepository> bloodOxygenRepository) {
    this.weatherRepository = weatherRepository;
    this.productRepository = productRepository;
    this.stepRepository = stepRepository;
    this.deviceInfoRepository = deviceInfoRepository;
    this.heartRateHistoryRepository = heartRateHistoryRepository;
    this.bodyTemperatureRepository = bodyTemperatureRepository;
    this.heartRateRepository = heartRateRepository;
    this.runningRepository = runningRepository;
    this.sportRepository = sportRepository;
    this.sleepRepository = sleepRepository;
    this.bloodPressureRepository = bloodPressureRepository;
    this.bloodOxygenRepository = bloodOxygenRepository;
  }

  // The SavedStateHandle is accepted to satisfy the interface but is never passed on to
  // HomeViewModel.
  @Override
  public HomeViewModel create(SavedStateHandle arg0) {
    // The twelve arguments are positional, so their order here must match HomeViewModel's
    // constructor parameters. Each get() runs at this moment, once per created ViewModel.
    return new HomeViewModel(weatherRepository.get(), productRepository.get(), stepRepository.get(), deviceInfoRepository.get(), heartRateHistoryRepository.get(), bodyTemperatureRepository.get(), heartRateRepository.get(), runningRepository.get(), sportRepository.get(), sleepRepository.get(), bloodPressureRepository.get(), bloodOxygenRepository.get());
  }
}
