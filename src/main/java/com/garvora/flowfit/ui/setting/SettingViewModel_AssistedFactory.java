/*
 * Supplies SettingViewModel instances for the ViewModel factory map. The injected constructor
 * keeps providers for the other-setting and device-info repositories, and create resolves both
 * when a ViewModel is built.
 */
package com.garvora.flowfit.ui.setting;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.device.DeviceInfoRepository;
import com.garvora.flowfit.db.data.setting.OtherSettingRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SettingViewModel_AssistedFactory implements ViewModelAssistedFactory<SettingViewModel> {
  /**
   * Held as a provider, so the repository is looked up on each create call and not at injection.
   */
  private final Provider<OtherSettingRepository> repository;

  private final Provider<DeviceInfoRepository> deviceInfoRepository;

  @Inject
  SettingViewModel_AssistedFactory(Provider<OtherSettingRepository> repository,
      Provider<DeviceInfoRepository> deviceInfoRepository) {
    this.repository = repository;
    this.deviceInfoRepository = deviceInfoRepository;
  }

  @Override
  public SettingViewModel create(SavedStateHandle arg0) {
    // Arguments are positional: the setting repository first, then the device-info repository.
    return new SettingViewModel(repository.get(), deviceInfoRepository.get());
  }
}
