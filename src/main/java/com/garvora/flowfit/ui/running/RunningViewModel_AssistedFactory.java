/*
 * Supplies RunningViewModel instances for the ViewModel factory map. The injected constructor
 * keeps providers for the running and device-info repositories, and create resolves both when a
 * ViewModel is needed.
 */
package com.garvora.flowfit.ui.running;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.device.DeviceInfoRepository;
import com.garvora.flowfit.db.data.running.RunningRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RunningViewModel_AssistedFactory implements ViewModelAssistedFactory<RunningViewModel> {
  /**
   * Held as a provider rather than an instance, so resolving the repository waits until create is
   * called.
   */
  private final Provider<RunningRepository> runningRepository;

  private final Provider<DeviceInfoRepository> deviceInfoRepository;

  @Inject
  RunningViewModel_AssistedFactory(Provider<RunningRepository> runningRepository,
      Provider<DeviceInfoRepository> deviceInfoRepository) {
    this.runningRepository = runningRepository;
    this.deviceInfoRepository = deviceInfoRepository;
  }

  @Override
  public RunningViewModel create(SavedStateHandle arg0) {
    // Arguments are positional: the running repository comes first, the device-info repository
    // second.
    return new RunningViewModel(runningRepository.get(), deviceInfoRepository.get());
  }
}
