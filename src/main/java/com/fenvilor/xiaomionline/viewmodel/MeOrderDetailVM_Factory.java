/*
 * Builds MeOrderDetailVM instances from a Context, a SavedStateHandle and an account repository,
 * each drawn from its own provider. The create method stores the three providers in a new factory.
 * Each get call pulls a fresh value from every provider and passes them to newInstance, which
 * calls the constructor with the arguments in that same order.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeOrderDetailVM_Factory implements Factory<MeOrderDetailVM> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  public MeOrderDetailVM_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public MeOrderDetailVM get() {
    // Each call asks every provider again, so each new view model receives whatever
    // SavedStateHandle that provider supplies at that moment.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), repoImplProvider.get());
  }

  public static MeOrderDetailVM_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepoImpl> repoImplProvider) {
    return new MeOrderDetailVM_Factory(contextProvider, savedStateHandleProvider, repoImplProvider);
  }

  /**
   * Static, so a caller that already holds all three values can build the view model without any
   * providers.
   */
  public static MeOrderDetailVM newInstance(Context context, SavedStateHandle savedStateHandle,
      AccountRepoImpl repoImpl) {
    return new MeOrderDetailVM(context, savedStateHandle, repoImpl);
  }
}
