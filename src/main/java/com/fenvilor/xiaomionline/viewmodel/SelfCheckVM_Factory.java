/*
 * Creates SelfCheckVM for Dagger from a Context provider and an account repository provider. Each
 * get reads both providers afresh and builds a new view model through newInstance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelfCheckVM_Factory implements Factory<SelfCheckVM> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  public SelfCheckVM_Factory(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public SelfCheckVM get() {
    return newInstance(contextProvider.get(), repoImplProvider.get());
  }

  public static SelfCheckVM_Factory create(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    return new SelfCheckVM_Factory(contextProvider, repoImplProvider);
  }

  /**
   * Builds straight from resolved values, so the constructor's argument order is written in this
   * one place.
   */
  public static SelfCheckVM newInstance(Context context, AccountRepoImpl repoImpl) {
    return new SelfCheckVM(context, repoImpl);
  }
}
