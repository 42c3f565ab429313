/*
 * Builds MeOrderVM instances from a Context and an account repository, each drawn from its own
 * provider. The create method stores both providers, and get pulls one value from each and hands
 * them to newInstance, which calls the constructor.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeOrderVM_Factory implements Factory<MeOrderVM> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  public MeOrderVM_Factory(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public MeOrderVM get() {
    // Each call asks both providers again, so any sharing of the repository between instances
    // depends on how that provider is scoped.
    return newInstance(contextProvider.get(), repoImplProvider.get());
  }

  public static MeOrderVM_Factory create(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    return new MeOrderVM_Factory(contextProvider, repoImplProvider);
  }

  /**
   * Static, so a caller that already holds both values can build the view model without any
   * providers.
   */
  public static MeOrderVM newInstance(Context context, AccountRepoImpl repoImpl) {
    return new MeOrderVM(context, repoImpl);
  }
}
