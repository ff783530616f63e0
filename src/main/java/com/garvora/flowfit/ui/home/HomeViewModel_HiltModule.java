/*
 * Binds the home factory into the multibound ViewModel factory map under HomeViewModel's fully
 * qualified class name. The key must stay in step with that class for lookup to succeed.
 */
package com.garvora.flowfit.ui.home;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings("rawtypes")
public interface HomeViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.home.HomeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(HomeViewModel_AssistedFactory factory);
}
