/*
 * Builds AlarmVM instances for Dagger from a SharedDeviceVM provider and an AlarmRepoImpl
 * provider. create() wraps the two providers in a factory, and get() pulls one value from each and
 * passes both to newInstance(), which calls the constructor directly.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.AlarmRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlarmVM_Factory implements Factory<AlarmVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<AlarmRepoImpl> repoImplProvider;

  public AlarmVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<AlarmRepoImpl> repoImplProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public AlarmVM get() {
    // Each call queries both providers again, in constructor argument order; whether the objects
    // are reused depends on how each provider is scoped.
    return newInstance(sharedDeviceVMProvider.get(), repoImplProvider.get());
  }

  public static AlarmVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<AlarmRepoImpl> repoImplProvider) {
    return new AlarmVM_Factory(sharedDeviceVMProvider, repoImplProvider);
  }

  public static AlarmVM newInstance(SharedDeviceVM sharedDeviceVM, AlarmRepoImpl repoImpl) {
    return new AlarmVM(sharedDeviceVM, repoImpl);
  }
}
