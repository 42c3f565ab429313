/*
 * Creates SharedDeviceVM from a single device repository provider. Each get reads the provider
 * again and returns a new view model, so this factory keeps no instance between calls.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedDeviceVM_Factory implements Factory<SharedDeviceVM> {
  private final Provider<DeviceRepoImpl> repoImplProvider;

  public SharedDeviceVM_Factory(Provider<DeviceRepoImpl> repoImplProvider) {
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public SharedDeviceVM get() {
    return newInstance(repoImplProvider.get());
  }

  public static SharedDeviceVM_Factory create(Provider<DeviceRepoImpl> repoImplProvider) {
    return new SharedDeviceVM_Factory(repoImplProvider);
  }

  /**
   * Lets a caller that already holds the repository build the view model without a provider.
   */
  public static SharedDeviceVM newInstance(DeviceRepoImpl repoImpl) {
    return new SharedDeviceVM(repoImpl);
  }
}
