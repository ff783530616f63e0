/*
 * Contributes the sport view model's assisted factory to a Dagger multibound map of view model
 * factories.
 */
package com.garvora.flowfit.ui.sport;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SportViewModel_HiltModule {
  /**
   * The factory is bound directly without a provider method, under the view model's fully
   * qualified class name as its map key.
   */
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.sport.SportViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SportViewModel_AssistedFactory factory);
}
