/*
 * Builds FitViewModel instances from three repository Providers: device info, product info and
 * dial. The Providers are injected once into this factory and queried on every create call, while
 * the saved-state handle is ignored.
 */
package com.garvora.flowfit.ui.fit;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garvora.flowfit.db.data.device.DeviceInfoRepository;
import com.garvora.flowfit.ui.dial.DialRepository;
import com.garvora.flowfit.ui.home.ProductInfoRepository;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FitViewModel_AssistedFactory implements ViewModelAssistedFactory<FitViewModel> {
  private final Provider<DeviceInfoRepository> deviceInfoRepository;

  private final Provider<ProductInfoRepository> productRepository;

  private final Provider<DialRepository> dialRepository;

  @Inject
  FitViewModel_AssistedFactory(Provider<DeviceInfoRepository> deviceInfoRepository,
      Provider<ProductInfoRepository> productRepository, Provider<DialRepository> dialRepository) {
    this.deviceInfoRepository = deviceInfoRepository;
    this.productRepository = productRepository;
    this.dialRepository = dialRepository;
  }

  @Override
  public FitViewModel create(SavedStateHandle arg0) {
    // Each get() runs at creation time, so every new FitViewModel receives what the Providers hand
    // out at that moment. The three arguments follow the constructor's positional order.
    return new FitViewModel(deviceInfoRepository.get(), productRepository.get(), dialRepository.get());
  }
}
