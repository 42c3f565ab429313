/*
 * Builds FlowRecordVM from a Context and an AccountRepoImpl that its providers yield when get()
 * runs.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlowRecordVM_Factory implements Factory<FlowRecordVM> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  public FlowRecordVM_Factory(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public FlowRecordVM get() {
    // The providers are called here rather than in the constructor, so dependencies are resolved
    // for each FlowRecordVM created.
    return newInstance(contextProvider.get(), repoImplProvider.get());
  }

  public static FlowRecordVM_Factory create(Provider<Context> contextProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    return new FlowRecordVM_Factory(contextProvider, repoImplProvider);
  }

  /**
   * Used by get() and callable directly; the arguments go to the FlowRecordVM constructor in the
   * same order.
   */
  public static FlowRecordVM newInstance(Context context, AccountRepoImpl repoImpl) {
    return new FlowRecordVM(context, repoImpl);
  }
}
