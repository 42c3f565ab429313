/*
 * Builds CarDetailLocVM instances for Dagger from two providers, one for SharedDeviceVM and one
 * for LocationTrackingViewModel. create() keeps the providers in final fields, get() resolves both
 * on each call, and newInstance() passes them to the constructor, so callers that already hold the
 * dependencies can skip the providers.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CarDetailLocVM_Factory implements Factory<CarDetailLocVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  public CarDetailLocVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
  }

  @Override
  public CarDetailLocVM get() {
    // Providers are read in the constructor's argument order, SharedDeviceVM first and
    // LocationTrackingViewModel second.
    return newInstance(sharedDeviceVMProvider.get(), locationTrackingViewModelProvider.get());
  }

  public static CarDetailLocVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    return new CarDetailLocVM_Factory(sharedDeviceVMProvider, locationTrackingViewModelProvider);
  }

  /**
   * Calls the constructor directly and does no provider lookup, so the caller supplies both
   * dependencies.
   */
  public static CarDetailLocVM newInstance(SharedDeviceVM sharedDeviceVM,
      LocationTrackingViewModel locationTrackingViewModel) {
    return new CarDetailLocVM(sharedDeviceVM, locationTrackingViewModel);
  }
}
