/*
 * Puts the PushViewModel factory into a Dagger multibound map of ViewModel factories.
 */
package com.garvora.flowfit.ui.push;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PushViewModel_HiltModule {
  /**
   * The key is PushViewModel's fully qualified name, so it has to follow that class if it is
   * renamed or moved.
   */
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.push.PushViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(PushViewModel_AssistedFactory factory);
}
