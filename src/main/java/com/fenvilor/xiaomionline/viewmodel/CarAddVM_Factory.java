/*
 * Creates CarAddVM instances for Dagger from a Context provider and a DeviceRepoImpl provider.
 * create() stores the providers, and get() reads one value from each and forwards them to
 * newInstance(), which calls the CarAddVM constructor directly.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CarAddVM_Factory implements Factory<CarAddVM> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceRepoImpl> repoImplProvider;

  public CarAddVM_Factory(Provider<Context> contextProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public CarAddVM get() {
    // Both providers are queried on every get(), so each call builds a new CarAddVM.
    return newInstance(contextProvider.get(), repoImplProvider.get());
  }

  public static CarAddVM_Factory create(Provider<Context> contextProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    return new CarAddVM_Factory(contextProvider, repoImplProvider);
  }

  public static CarAddVM newInstance(Context context, DeviceRepoImpl repoImpl) {
    return new CarAddVM(context, repoImpl);
  }
}
