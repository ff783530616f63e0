/*
 * Adds the feedback factory to the map of ViewModel factories under a string key. Moving or
 * renaming FeedbackViewModel without updating the key breaks lookup by class name.
 */
package com.garvora.flowfit.ui.feedback;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings("rawtypes")
public interface FeedbackViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garvora.flowfit.ui.feedback.FeedbackViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(FeedbackViewModel_AssistedFactory factory);
}
