/*
 * Supplies SportViewModel instances backed by the sport-mode repository, whose provider is
 * resolved inside create.
 */
package com.garvora.flowfit.ui.sport;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.sport_mode.SportModeRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SportViewModel_AssistedFactory implements ViewModelAssistedFactory<SportViewModel> {
  private final Provider<SportModeRepository> sportRepository;

  @Inject
  SportViewModel_AssistedFactory(Provider<SportModeRepository> sportRepository) {
    this.sportRepository = sportRepository;
  }

  @Override
  public SportViewModel create(SavedStateHandle arg0) {
    // A get() call runs each time, so whether the sport-mode repository is shared or new depends
    // on how its binding is scoped.
    return new SportViewModel(sportRepository.get());
  }
}
