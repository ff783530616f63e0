/*
 * Registers the fit factory in the multibound ViewModel factory map. It is keyed by FitViewModel's
 * fully qualified class name, so lookup by that name finds it.
 */
package com.garvora.flowfit.ui.fit;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings("rawtypes")
public interface FitViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.fit.FitViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(FitViewModel_AssistedFactory factory);
}
