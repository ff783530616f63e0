/*
 * Supplies QuestionViewModel instances from one provided QuestionRepository, which is resolved
 * inside create.
 */
package com.garvora.flowfit.ui.question;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class QuestionViewModel_AssistedFactory implements ViewModelAssistedFactory<QuestionViewModel> {
  private final Provider<QuestionRepository> repository;

  @Inject
  QuestionViewModel_AssistedFactory(Provider<QuestionRepository> repository) {
    this.repository = repository;
  }

  @Override
  public QuestionViewModel create(SavedStateHandle arg0) {
    // get() runs on each create call, so whether the repository is shared or new depends on how
    // its binding is scoped.
    return new QuestionViewModel(repository.get());
  }
}
