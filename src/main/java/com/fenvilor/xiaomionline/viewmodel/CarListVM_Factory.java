/*
 * Builds CarListVM instances for Dagger from three providers: SharedDeviceVM, DeviceRepoImpl and
 * MeRepoImpl. create() wraps them in a factory, get() resolves each provider per call, and
 * newInstance() passes the three values straight to the CarListVM constructor in that fixed order.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl;
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CarListVM_Factory implements Factory<CarListVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  /**
   * Provides the DeviceRepoImpl, the second constructor argument.
   */
  private final Provider<DeviceRepoImpl> repoImplProvider;

  /**
   * Provides the MeRepoImpl, the third constructor argument.
   */
  private final Provider<MeRepoImpl> meRepoImplProvider;

  public CarListVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<DeviceRepoImpl> repoImplProvider, Provider<MeRepoImpl> meRepoImplProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.repoImplProvider = repoImplProvider;
    this.meRepoImplProvider = meRepoImplProvider;
  }

  @Override
  public CarListVM get() {
    // A fresh CarListVM comes from every call; its dependencies are reused only where their
    // providers are scoped.
    return newInstance(sharedDeviceVMProvider.get(), repoImplProvider.get(), meRepoImplProvider.get());
  }

  public static CarListVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<DeviceRepoImpl> repoImplProvider, Provider<MeRepoImpl> meRepoImplProvider) {
    return new CarListVM_Factory(sharedDeviceVMProvider, repoImplProvider, meRepoImplProvider);
  }

  public static CarListVM newInstance(SharedDeviceVM sharedDeviceVM, DeviceRepoImpl repoImpl,
      MeRepoImpl meRepoImpl) {
    return new CarListVM(sharedDeviceVM, repoImpl, meRepoImpl);
  }
}
