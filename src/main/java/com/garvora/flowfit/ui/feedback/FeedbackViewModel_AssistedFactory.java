/*
 * Creates FeedbackViewModel objects on request. The injected Provider is stored, and each create
 * call asks it for a FeedbackRepository and hands that to the constructor, ignoring the
 * saved-state handle.
 */
package com.garvora.flowfit.ui.feedback;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackViewModel_AssistedFactory implements ViewModelAssistedFactory<FeedbackViewModel> {
  private final Provider<FeedbackRepository> repository;

  @Inject
  FeedbackViewModel_AssistedFactory(Provider<FeedbackRepository> repository) {
    this.repository = repository;
  }

  @Override
  public FeedbackViewModel create(SavedStateHandle arg0) {
    return new FeedbackViewModel(repository.get());
  }
}
