/*
 * Builds NetworkDialViewModel instances for the Hilt ViewModel factory. It holds a Provider for
 * the repository and resolves it only when create runs. The SavedStateHandle passed to create is
 * not used.
 */
package com.garvora.flowfit.ui.dial;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkDialViewModel_AssistedFactory implements ViewModelAssistedFactory<NetworkDialViewModel> {
  private final Provider<NetworkDialRepository> dialRepository;

  @Inject
  NetworkDialViewModel_AssistedFactory(Provider<NetworkDialRepository> dialRepository) {
    this.dialRepository = dialRepository;
  }

  @Override
  public NetworkDialViewModel create(SavedStateHandle arg0) {
    return new NetworkDialViewModel(dialRepository.get());
  }
}
