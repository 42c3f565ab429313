/*
 * Builds CarMapVM for Dagger. create() stores two providers, and each get() pulls a value from
 * both and passes them to newInstance(), which calls the constructor.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CarMapVM_Factory implements Factory<CarMapVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  public CarMapVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
  }

  @Override
  public CarMapVM get() {
    // Providers are asked in argument order on every call, so each get() returns a new CarMapVM.
    return newInstance(sharedDeviceVMProvider.get(), locationTrackingViewModelProvider.get());
  }

  public static CarMapVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    // Makes a new factory on each call, so no instance is shared.
    return new CarMapVM_Factory(sharedDeviceVMProvider, locationTrackingViewModelProvider);
  }

  /**
   * Lets callers construct with dependencies already in hand, bypassing the providers.
   */
  public static CarMapVM newInstance(SharedDeviceVM sharedDeviceVM,
      LocationTrackingViewModel locationTrackingViewModel) {
    return new CarMapVM(sharedDeviceVM, locationTrackingViewModel);
  }
}
