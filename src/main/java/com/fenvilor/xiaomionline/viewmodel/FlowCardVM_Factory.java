/*
 * Builds FlowCardVM from an Android Context and an AccountRepoImpl, fetching both from their
 * providers on each get() call.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlowCardVM_Factory implements Factory<FlowCardVM> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  public FlowCardVM_Factory(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public FlowCardVM get() {
    // Providers are read in constructor parameter order, context first, and nothing is cached
    // here, so two get() calls yield two FlowCardVM objects.
    return newInstance(contextProvider.get(), repoImplProvider.get());
  }

  /**
   * Wraps the providers without calling them, so nothing is built until get().
   */
  public static FlowCardVM_Factory create(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    return new FlowCardVM_Factory(contextProvider, repoImplProvider);
  }

  public static FlowCardVM newInstance(Context context, AccountRepoImpl repoImpl) {
    return new FlowCardVM(context, repoImpl);
  }
}
