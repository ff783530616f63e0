/*
 * Puts the QuestionViewModel factory into a Dagger multibound map of ViewModel factories.
 */
package com.garvora.flowfit.ui.question;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface QuestionViewModel_HiltModule {
  /**
   * The key is QuestionViewModel's fully qualified name, so it has to follow that class if it is
   * renamed or moved.
   */
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.question.QuestionViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(QuestionViewModel_AssistedFactory factory);
}
