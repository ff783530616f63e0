/*
 * Supplies FirmwareViewModel instances to the Hilt ViewModel factory. It keeps Providers for the
 * device-info and firmware repositories, so neither is resolved until a ViewModel is built.
 */
package com.garvora.flowfit.ui.firmware;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.device.DeviceInfoRepository;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirmwareViewModel_AssistedFactory implements ViewModelAssistedFactory<FirmwareViewModel> {
  private final Provider<DeviceInfoRepository> deviceInfoRepository;

  private final Provider<FirmwareRepository> firmwareRepository;

  @Inject
  FirmwareViewModel_AssistedFactory(Provider<DeviceInfoRepository> deviceInfoRepository,
      Provider<FirmwareRepository> firmwareRepository) {
    this.deviceInfoRepository = deviceInfoRepository;
    this.firmwareRepository = firmwareRepository;
  }

  @Override
  public FirmwareViewModel create(SavedStateHandle arg0) {
    // Arguments are passed by position, so the order (device info, then firmware) must match the
    // constructor. The saved-state handle is dropped.
    return new FirmwareViewModel(deviceInfoRepository.get(), firmwareRepository.get());
  }
}
