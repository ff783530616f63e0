/*
 * Puts the SleepViewModel factory into a Dagger multibound map of ViewModel factories.
 */
package com.garvora.flowfit.ui.sleep;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SleepViewModel_HiltModule {
  /**
   * The key is SleepViewModel's fully qualified name, so it has to follow that class if it is
   * renamed or moved.
   */
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.sleep.SleepViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SleepViewModel_AssistedFactory factory);
}
