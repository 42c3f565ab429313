/*
 * Builds RemoteSettingVM for Dagger from three providers: a saved state handle, the shared device
 * view model and the remote settings repository. get reads one value from each provider and passes
 * them to newInstance, which calls the constructor. The factory keeps no view model between calls,
 * so each get returns a new one.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.data.repository.RemoteSetRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoteSettingVM_Factory implements Factory<RemoteSettingVM> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<RemoteSetRepoImpl> repoImplProvider;

  public RemoteSettingVM_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<RemoteSetRepoImpl> repoImplProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public RemoteSettingVM get() {
    // Providers are read in constructor parameter order. If RemoteSettingVM's constructor changes,
    // this call and newInstance must change with it.
    return newInstance(savedStateHandleProvider.get(), sharedDeviceVMProvider.get(), repoImplProvider.get());
  }

  public static RemoteSettingVM_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<RemoteSetRepoImpl> repoImplProvider) {
    return new RemoteSettingVM_Factory(savedStateHandleProvider, sharedDeviceVMProvider, repoImplProvider);
  }

  /**
   * Takes values that are already resolved, so a caller that holds them can build the view model
   * without the providers.
   */
  public static RemoteSettingVM newInstance(SavedStateHandle savedStateHandle,
      SharedDeviceVM sharedDeviceVM, RemoteSetRepoImpl repoImpl) {
    return new RemoteSettingVM(savedStateHandle, sharedDeviceVM, repoImpl);
  }
}
