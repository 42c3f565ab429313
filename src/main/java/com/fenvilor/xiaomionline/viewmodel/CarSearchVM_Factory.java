/*
 * Builds CarSearchVM for Dagger from four providers: a Context, the shared device view model, a
 * SavedStateHandle and the device repository. create() or the constructor stores them, and each
 * get() fetches all four and hands them to newInstance().
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CarSearchVM_Factory implements Factory<CarSearchVM> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeviceRepoImpl> repoImplProvider;

  public CarSearchVM_Factory(Provider<Context> contextProvider,
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public CarSearchVM get() {
    // Fetches the values in parameter order on each call, so every get() yields a new CarSearchVM.
    // Whether the dependencies are shared depends on how the providers are scoped.
    return newInstance(contextProvider.get(), sharedDeviceVMProvider.get(), savedStateHandleProvider.get(), repoImplProvider.get());
  }

  /**
   * Returns a new factory on each call.
   */
  public static CarSearchVM_Factory create(Provider<Context> contextProvider,
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    return new CarSearchVM_Factory(contextProvider, sharedDeviceVMProvider, savedStateHandleProvider, repoImplProvider);
  }

  /**
   * Static entry for building with dependencies already in hand, skipping the providers.
   */
  public static CarSearchVM newInstance(Context context, SharedDeviceVM sharedDeviceVM,
      SavedStateHandle savedStateHandle, DeviceRepoImpl repoImpl) {
    return new CarSearchVM(context, sharedDeviceVM, savedStateHandle, repoImpl);
  }
}
