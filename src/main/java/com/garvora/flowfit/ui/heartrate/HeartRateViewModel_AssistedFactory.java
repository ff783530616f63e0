/*
 * Creates HeartRateViewModel objects from the heart-rate repository and the heart-rate history
 * repository. Both are obtained from Providers only when create runs, and the SavedStateHandle
 * argument plays no part.
 */
package com.garvora.flowfit.ui.heartrate;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryRepository;
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateRepository;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HeartRateViewModel_AssistedFactory implements ViewModelAssistedFactory<HeartRateViewModel> {
  private final Provider<HeartRateRepository> heartRateRepository;

  private final Provider<HeartRateHistoryRepository> heartRateHistoryRepository;

  @Inject
  HeartRateViewModel_AssistedFactory(Provider<HeartRateRepository> heartRateRepository,
      Provider<HeartRateHistoryRepository> heartRateHistoryRepository) {
    this.heartRateRepository = heartRateRepository;
    this.heartRateHistoryRepository = heartRateHistoryRepository;
  }

  @Override
  public HeartRateViewModel create(SavedStateHandle arg0) {
    // The heart-rate repository comes before the history repository, matching the constructor's
    // parameter order. A separate get() on each Provider is made for every ViewModel created.
    return new HeartRateViewModel(heartRateRepository.get(), heartRateHistoryRepository.get());
  }
}
