/*
 * Builds FenceVM from a SharedDeviceVM and a FenceRepoImpl, each taken from its provider at the
 * moment get() runs.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.FenceRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FenceVM_Factory implements Factory<FenceVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<FenceRepoImpl> repoImplProvider;

  public FenceVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<FenceRepoImpl> repoImplProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public FenceVM get() {
    // Each call asks both providers again, so whether the dependencies are shared or fresh depends
    // only on how their providers are scoped.
    return newInstance(sharedDeviceVMProvider.get(), repoImplProvider.get());
  }

  public static FenceVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<FenceRepoImpl> repoImplProvider) {
    return new FenceVM_Factory(sharedDeviceVMProvider, repoImplProvider);
  }

  /**
   * Lets callers build FenceVM directly when they already hold both dependencies.
   */
  public static FenceVM newInstance(SharedDeviceVM sharedDeviceVM, FenceRepoImpl repoImpl) {
    return new FenceVM(sharedDeviceVM, repoImpl);
  }
}
