/*
 * Builds LocModelSettingVM from a Context and an AccountRepoImpl, asking both providers for values
 * on each get().
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocModelSettingVM_Factory implements Factory<LocModelSettingVM> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  public LocModelSettingVM_Factory(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public LocModelSettingVM get() {
    // No instance is kept, so every get() returns a new LocModelSettingVM, and a null from either
    // provider is handed unchecked to the constructor.
    return newInstance(contextProvider.get(), repoImplProvider.get());
  }

  /**
   * Static entry point for wiring that does the same as the public constructor.
   */
  public static LocModelSettingVM_Factory create(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    return new LocModelSettingVM_Factory(contextProvider, repoImplProvider);
  }

  public static LocModelSettingVM newInstance(Context context, AccountRepoImpl repoImpl) {
    return new LocModelSettingVM(context, repoImpl);
  }
}
