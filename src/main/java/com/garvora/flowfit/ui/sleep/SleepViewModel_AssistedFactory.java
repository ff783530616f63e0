/*
 * Supplies SleepViewModel instances from one provided SleepRepository, which is resolved only when
 * create runs.
 */
package com.garvora.flowfit.ui.sleep;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.sleep.SleepRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SleepViewModel_AssistedFactory implements ViewModelAssistedFactory<SleepViewModel> {
  private final Provider<SleepRepository> sleepRepository;

  @Inject
  SleepViewModel_AssistedFactory(Provider<SleepRepository> sleepRepository) {
    this.sleepRepository = sleepRepository;
  }

  @Override
  public SleepViewModel create(SavedStateHandle arg0) {
    // get() runs on each create call, so whether the sleep repository is shared or new depends on
    // its binding's scope.
    return new SleepViewModel(sleepRepository.get());
  }
}
