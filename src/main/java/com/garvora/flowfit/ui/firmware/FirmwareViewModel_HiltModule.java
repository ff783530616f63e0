/*
 * Binds the firmware factory into the string-keyed ViewModel factory map. The key is
 * FirmwareViewModel's fully qualified class name, which the Hilt factory uses to find it.
 */
package com.garvora.flowfit.ui.firmware;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings("rawtypes")
public interface FirmwareViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.firmware.FirmwareViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(FirmwareViewModel_AssistedFactory factory);
}
