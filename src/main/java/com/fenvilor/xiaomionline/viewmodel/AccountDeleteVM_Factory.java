/*
 * Constructs AccountDeleteVM from an Android Context and an AccountRepoImpl, each drawn from its
 * own provider when get() runs. The factory stores only the providers.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountDeleteVM_Factory implements Factory<AccountDeleteVM> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  public AccountDeleteVM_Factory(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public AccountDeleteVM get() {
    // The Context is fetched before the repository. Both providers are queried on each call, and
    // each call builds a new AccountDeleteVM.
    return newInstance(contextProvider.get(), repoImplProvider.get());
  }

  public static AccountDeleteVM_Factory create(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    return new AccountDeleteVM_Factory(contextProvider, repoImplProvider);
  }

  /**
   * Usable without a factory when both arguments are already at hand, and the arguments go in
   * constructor order.
   */
  public static AccountDeleteVM newInstance(Context context, AccountRepoImpl repoImpl) {
    return new AccountDeleteVM(context, repoImpl);
  }
}
