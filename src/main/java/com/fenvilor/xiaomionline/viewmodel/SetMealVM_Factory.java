/*
 * Creates SetMealVM for Dagger from a provider of the shared device view model and a provider of
 * the device repository. get resolves both and builds a new view model through newInstance on
 * every call.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetMealVM_Factory implements Factory<SetMealVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<DeviceRepoImpl> repoImplProvider;

  public SetMealVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public SetMealVM get() {
    // The shared device view model is passed first and the repository second, matching newInstance
    // and the SetMealVM constructor.
    return newInstance(sharedDeviceVMProvider.get(), repoImplProvider.get());
  }

  public static SetMealVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    return new SetMealVM_Factory(sharedDeviceVMProvider, repoImplProvider);
  }

  public static SetMealVM newInstance(SharedDeviceVM sharedDeviceVM, DeviceRepoImpl repoImpl) {
    return new SetMealVM(sharedDeviceVM, repoImpl);
  }
}
