/*
 * Builds ActionLogVM from a SharedDeviceVM and a RemoteSetRepoImpl. The factory keeps only their
 * providers and asks each one for a value whenever get() runs.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.RemoteSetRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActionLogVM_Factory implements Factory<ActionLogVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<RemoteSetRepoImpl> repoImplProvider;

  public ActionLogVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<RemoteSetRepoImpl> repoImplProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public ActionLogVM get() {
    // The order matches the ActionLogVM constructor, with the shared device view model first and
    // the repository second.
    return newInstance(sharedDeviceVMProvider.get(), repoImplProvider.get());
  }

  public static ActionLogVM_Factory create(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<RemoteSetRepoImpl> repoImplProvider) {
    return new ActionLogVM_Factory(sharedDeviceVMProvider, repoImplProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, which skips the providers.
   */
  public static ActionLogVM newInstance(SharedDeviceVM sharedDeviceVM, RemoteSetRepoImpl repoImpl) {
    return new ActionLogVM(sharedDeviceVM, repoImpl);
  }
}
