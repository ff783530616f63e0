/*
 * Puts the RunningViewModel factory into a Dagger multibound map of ViewModel factories.
 */
package com.garvora.flowfit.ui.running;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface RunningViewModel_HiltModule {
  /**
   * The key is RunningViewModel's fully qualified name, so it has to follow that class if it is
   * renamed or moved.
   */
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.running.RunningViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(RunningViewModel_AssistedFactory factory);
}
