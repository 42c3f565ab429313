/*
 * Builds MeVM instances from a SharedDeviceVM and a me repository, each drawn from its own
 * provider. The create method stores both providers, and get pulls one value from each and hands
 * them to newInstance, which calls the constructor.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.MeRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeVM_Factory implements Factory<MeVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<MeRepoImpl> repoImplProvider;

  public MeVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<MeRepoImpl> repoImplProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public MeVM get() {
    // Each call asks both providers again, so whether MeVM instances share one SharedDeviceVM
    // depends on how that provider is scoped.
    return newInstance(sharedDeviceVMProvider.get(), repoImplProvider.get());
  }

  public static MeVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<MeRepoImpl> repoImplProvider) {
    return new MeVM_Factory(sharedDeviceVMProvider, repoImplProvider);
  }

  /**
   * Static, so a caller that already holds both values can build MeVM without any providers.
   */
  public static MeVM newInstance(SharedDeviceVM sharedDeviceVM, MeRepoImpl repoImpl) {
    return new MeVM(sharedDeviceVM, repoImpl);
  }
}
