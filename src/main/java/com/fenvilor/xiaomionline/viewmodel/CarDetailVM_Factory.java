/*
 * Creates CarDetailVM instances for Dagger from three providers: SharedDeviceVM,
 * LocationTrackingViewModel and RemoteSetRepoImpl. create() wraps them in a new factory, and each
 * get() resolves all three and hands them to newInstance(), which invokes the constructor
 * directly; argument order must match the CarDetailVM constructor.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.RemoteSetRepoImpl;
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CarDetailVM_Factory implements Factory<CarDetailVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  /**
   * Supplies the RemoteSetRepoImpl, the third constructor argument.
   */
  private final Provider<RemoteSetRepoImpl> repoImplProvider;

  public CarDetailVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider,
      Provider<RemoteSetRepoImpl> repoImplProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public CarDetailVM get() {
    // Every get() queries all three providers again, so each call returns a new CarDetailVM; the
    // dependencies it receives are shared only if their providers are scoped.
    return newInstance(sharedDeviceVMProvider.get(), locationTrackingViewModelProvider.get(), repoImplProvider.get());
  }

  public static CarDetailVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider,
      Provider<RemoteSetRepoImpl> repoImplProvider) {
    return new CarDetailVM_Factory(sharedDeviceVMProvider, locationTrackingViewModelProvider, repoImplProvider);
  }

  /**
   * Skips the providers entirely, so the caller passes all three dependencies in constructor
   * order.
   */
  public static CarDetailVM newInstance(SharedDeviceVM sharedDeviceVM,
      LocationTrackingViewModel locationTrackingViewModel, RemoteSetRepoImpl repoImpl) {
    return new CarDetailVM(sharedDeviceVM, locationTrackingViewModel, repoImpl);
  }
}
