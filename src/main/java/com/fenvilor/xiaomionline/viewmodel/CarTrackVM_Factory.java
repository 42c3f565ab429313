/*
 * Builds CarTrackVM for Dagger from three providers: the shared device view model, the
 * location-tracking view model and the track repository. The constructor or create() stores them,
 * and get() fetches one value from each and passes them to newInstance().
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.CarTrackRepoImpl;
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CarTrackVM_Factory implements Factory<CarTrackVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  private final Provider<CarTrackRepoImpl> repoImplProvider;

  public CarTrackVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider,
      Provider<CarTrackRepoImpl> repoImplProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public CarTrackVM get() {
    // Providers are called in parameter order on every get(), so each call returns a new
    // CarTrackVM.
    return newInstance(sharedDeviceVMProvider.get(), locationTrackingViewModelProvider.get(), repoImplProvider.get());
  }

  /**
   * Each call gives a new factory.
   */
  public static CarTrackVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider,
      Provider<CarTrackRepoImpl> repoImplProvider) {
    return new CarTrackVM_Factory(sharedDeviceVMProvider, locationTrackingViewModelProvider, repoImplProvider);
  }

  /**
   * Builds directly from dependencies already obtained, bypassing the providers.
   */
  public static CarTrackVM newInstance(SharedDeviceVM sharedDeviceVM,
      LocationTrackingViewModel locationTrackingViewModel, CarTrackRepoImpl repoImpl) {
    return new CarTrackVM(sharedDeviceVM, locationTrackingViewModel, repoImpl);
  }
}
