/*
 * Builds CarFocusVM instances for Dagger from a SharedDeviceVM provider and a
 * LocationTrackingViewModel provider. create() stores both, and get() resolves them on each call
 * and passes them to newInstance(), the direct constructor call that callers who already hold the
 * two dependencies can use.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CarFocusVM_Factory implements Factory<CarFocusVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  public CarFocusVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
  }

  @Override
  public CarFocusVM get() {
    // Both providers are resolved on every call, so each get() yields a distinct CarFocusVM.
    return newInstance(sharedDeviceVMProvider.get(), locationTrackingViewModelProvider.get());
  }

  public static CarFocusVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    return new CarFocusVM_Factory(sharedDeviceVMProvider, locationTrackingViewModelProvider);
  }

  /**
   * Takes the dependencies in constructor order, SharedDeviceVM before LocationTrackingViewModel.
   */
  public static CarFocusVM newInstance(SharedDeviceVM sharedDeviceVM,
      LocationTrackingViewModel locationTrackingViewModel) {
    return new CarFocusVM(sharedDeviceVM, locationTrackingViewModel);
  }
}
