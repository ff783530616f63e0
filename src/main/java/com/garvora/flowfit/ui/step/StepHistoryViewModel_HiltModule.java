/*
 * Puts the StepHistoryViewModel factory into a Dagger multibound map of ViewModel factories.
 */
package com.garvora.flowfit.ui.step;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface StepHistoryViewModel_HiltModule {
  /**
   * The key is StepHistoryViewModel's fully qualified name, so it has to follow that class if it
   * is renamed or moved.
   */
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.step.StepHistoryViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(StepHistoryViewModel_AssistedFactory factory);
}
