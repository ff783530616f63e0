/*
 * Puts the SportViewModel2 factory into a Dagger multibound map of ViewModel factories.
 */
package com.garvora.flowfit.ui.sport;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SportViewModel2_HiltModule {
  /**
   * The key is SportViewModel2's fully qualified name, so it has to follow that class if it is
   * renamed or moved.
   */
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.sport.SportViewModel2")
  ViewModelAssistedFactory<? extends ViewModel> bind(SportViewModel2_AssistedFactory factory);
}
