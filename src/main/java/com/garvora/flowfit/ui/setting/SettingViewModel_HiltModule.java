/*
 * Puts the SettingViewModel factory into a Dagger multibound map of ViewModel factories.
 */
package com.garvora.flowfit.ui.setting;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SettingViewModel_HiltModule {
  /**
   * The key is SettingViewModel's fully qualified name, so it has to follow that class if it is
   * renamed or moved.
   */
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.setting.SettingViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SettingViewModel_AssistedFactory factory);
}
