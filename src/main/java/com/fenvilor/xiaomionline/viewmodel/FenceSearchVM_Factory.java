/*
 * Builds a new FenceSearchVM on every get from a saved state handle and a location tracking view
 * model, each resolved from its stored provider at that moment. The constructor and create only
 * record the providers, and newInstance takes already resolved values in the constructor's order.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FenceSearchVM_Factory implements Factory<FenceSearchVM> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  public FenceSearchVM_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
  }

  @Override
  public FenceSearchVM get() {
    // Calling get twice resolves both providers twice and constructs two separate view models,
    // because the factory caches nothing.
    return newInstance(savedStateHandleProvider.get(), locationTrackingViewModelProvider.get());
  }

  public static FenceSearchVM_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    return new FenceSearchVM_Factory(savedStateHandleProvider, locationTrackingViewModelProvider);
  }

  public static FenceSearchVM newInstance(SavedStateHandle savedStateHandle,
      LocationTrackingViewModel locationTrackingViewModel) {
    return new FenceSearchVM(savedStateHandle, locationTrackingViewModel);
  }
}
