/*
 * Supplies StepHistoryViewModel instances for the ViewModel factory map. The injected constructor
 * keeps providers for the step, step-history and device-info repositories. create resolves all
 * three at build time and passes them to the StepHistoryViewModel constructor.
 */
package com.garvora.flowfit.ui.step;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.device.DeviceInfoRepository;
import com.garvora.flowfit.db.data.step.StepHistoryRepository;
import com.garvora.flowfit.db.data.step.StepRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class StepHistoryViewModel_AssistedFactory implements ViewModelAssistedFactory<StepHistoryViewModel> {
  /**
   * All three fields are providers, so none of the repositories is resolved until create is
   * called.
   */
  private final Provider<StepRepository> stepRepository;

  private final Provider<StepHistoryRepository> stepHistoryRepository;

  private final Provider<DeviceInfoRepository> deviceInfoRepository;

  @Inject
  StepHistoryViewModel_AssistedFactory(Provider<StepRepository> stepRepository,
      Provider<StepHistoryRepository> stepHistoryRepository,
      Provider<DeviceInfoRepository> deviceInfoRepository) {
    this.stepRepository = stepRepository;
    this.stepHistoryRepository = stepHistoryRepository;
    this.deviceInfoRepository = deviceInfoRepository;
  }

  @Override
  public StepHistoryViewModel create(SavedStateHandle arg0) {
    // Arguments are positional: step repository, then step-history repository, then device-info
    // repository. Reordering the constructor parameters of StepHistoryViewModel means changing
    // this call to match.
    return new StepHistoryViewModel(stepRepository.get(), stepHistoryRepository.get(), deviceInfoRepository.get());
  }
}
