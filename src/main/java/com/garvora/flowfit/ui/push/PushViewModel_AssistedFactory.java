/*
 * Supplies PushViewModel instances to a map of ViewModel factories. The injected constructor keeps
 * providers for the push and device-info repositories, and create resolves both and passes them to
 * the PushViewModel constructor.
 */
package com.garvora.flowfit.ui.push;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.device.DeviceInfoRepository;
import com.garvora.flowfit.db.data.push.AppPushRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PushViewModel_AssistedFactory implements ViewModelAssistedFactory<PushViewModel> {
  private final Provider<AppPushRepository> repository;

  private final Provider<DeviceInfoRepository> deviceInfoRepository;

  @Inject
  PushViewModel_AssistedFactory(Provider<AppPushRepository> repository,
      Provider<DeviceInfoRepository> deviceInfoRepository) {
    this.repository = repository;
    this.deviceInfoRepository = deviceInfoRepository;
  }

  @Override
  public PushViewModel create(SavedStateHandle arg0) {
    // Both providers are asked again on each create call, so the repositories are resolved when a
    // ViewModel is built, not when this factory is injected.
    return new PushViewModel(repository.get(), deviceInfoRepository.get());
  }
}
