/*
 * Creates a new FenceAddVM on each get from four providers: a saved state handle, the shared
 * device view model, a location tracking view model and a fence repository. The constructor and
 * create only store these providers. get resolves all four afresh and then calls newInstance,
 * which takes them in the constructor's order with the saved state handle first.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.data.repository.FenceRepoImpl;
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FenceAddVM_Factory implements Factory<FenceAddVM> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  private final Provider<FenceRepoImpl> fenceRepoProvider;

  public FenceAddVM_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider,
      Provider<FenceRepoImpl> fenceRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
    this.fenceRepoProvider = fenceRepoProvider;
  }

  @Override
  public FenceAddVM get() {
    // The providers are called left to right in Java's argument order, so the saved state handle
    // is resolved before the shared device view model.
    return newInstance(savedStateHandleProvider.get(), sharedDeviceVMProvider.get(), locationTrackingViewModelProvider.get(), fenceRepoProvider.get());
  }

  public static FenceAddVM_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider,
      Provider<FenceRepoImpl> fenceRepoProvider) {
    // Unlike the key module factories, create builds a new factory on every call, because each
    // factory holds its own set of providers.
    return new FenceAddVM_Factory(savedStateHandleProvider, sharedDeviceVMProvider, locationTrackingViewModelProvider, fenceRepoProvider);
  }

  public static FenceAddVM newInstance(SavedStateHandle savedStateHandle,
      SharedDeviceVM sharedDeviceVM, LocationTrackingViewModel locationTrackingViewModel,
      FenceRepoImpl fenceRepo) {
    return new FenceAddVM(savedStateHandle, sharedDeviceVM, locationTrackingViewModel, fenceRepo);
  }
}
