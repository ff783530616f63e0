/*
 * Supplies SportViewModel2 instances backed by the sport-motion record repository. The injected
 * provider is kept, and create resolves it each time a ViewModel is built.
 */
package com.garvora.flowfit.ui.sport;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.sport_motion.SportMotionRecordRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SportViewModel2_AssistedFactory implements ViewModelAssistedFactory<SportViewModel2> {
  private final Provider<SportMotionRecordRepository> sportMotionRepository;

  @Inject
  SportViewModel2_AssistedFactory(
      Provider<SportMotionRecordRepository> sportMotionRepository) {
    this.sportMotionRepository = sportMotionRepository;
  }

  @Override
  public SportViewModel2 create(SavedStateHandle arg0) {
    // The repository is fetched here rather than in the constructor, so its binding's scope
    // decides whether calls share one instance.
    return new SportViewModel2(sportMotionRepository.get());
  }
}
