/*
 * Places the heart-rate factory in the ViewModel factory map under HeartRateViewModel's fully
 * qualified class name, the key the Hilt ViewModel factory looks up.
 */
package com.garvora.flowfit.ui.heartrate;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings("rawtypes")
public interface HeartRateViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.heartrate.HeartRateViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(HeartRateViewModel_AssistedFactory factory);
}
