/*
 * Builds MeAccountVM from a Context and an AccountRepoImpl obtained from the providers each time
 * get() runs.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeAccountVM_Factory implements Factory<MeAccountVM> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  public MeAccountVM_Factory(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public MeAccountVM get() {
    // Context comes first and then the repository, as the constructor expects; neither is stored
    // between calls.
    return newInstance(contextProvider.get(), repoImplProvider.get());
  }

  /**
   * Only stores the providers, which are not called until get().
   */
  public static MeAccountVM_Factory create(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    return new MeAccountVM_Factory(contextProvider, repoImplProvider);
  }

  /**
   * Shared by get() and by any caller that already holds both dependencies.
   */
  public static MeAccountVM newInstance(Context context, AccountRepoImpl repoImpl) {
    return new MeAccountVM(context, repoImpl);
  }
}
