/*
 * Registers the dial factory in a multibound map of ViewModel factories. The string key must equal
 * NetworkDialViewModel's fully qualified class name, because lookup goes by that name.
 */
package com.garvora.flowfit.ui.dial;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings("rawtypes")
public interface NetworkDialViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.dial.NetworkDialViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(NetworkDialViewModel_AssistedFactory factory);
}
