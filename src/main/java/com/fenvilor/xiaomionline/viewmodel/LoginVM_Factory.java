/*
 * Builds LoginVM from a SavedStateHandle, an AccountRepoImpl and a MeRepoImpl, each drawn from its
 * own provider when get() is called.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginVM_Factory implements Factory<LoginVM> {
  /**
   * Supplies the SavedStateHandle; get() reads it every time, so each LoginVM receives whatever
   * handle this provider yields at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  private final Provider<MeRepoImpl> meRepoImplProvider;

  public LoginVM_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepoImpl> repoImplProvider, Provider<MeRepoImpl> meRepoImplProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repoImplProvider = repoImplProvider;
    this.meRepoImplProvider = meRepoImplProvider;
  }

  @Override
  public LoginVM get() {
    // Arguments are fetched left to right (handle, account repository, then me repository),
    // matching the LoginVM constructor's parameter order.
    return newInstance(savedStateHandleProvider.get(), repoImplProvider.get(), meRepoImplProvider.get());
  }

  public static LoginVM_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepoImpl> repoImplProvider, Provider<MeRepoImpl> meRepoImplProvider) {
    return new LoginVM_Factory(savedStateHandleProvider, repoImplProvider, meRepoImplProvider);
  }

  /**
   * Direct construction path with no providers involved, used by get().
   */
  public static LoginVM newInstance(SavedStateHandle savedStateHandle, AccountRepoImpl repoImpl,
      MeRepoImpl meRepoImpl) {
    return new LoginVM(savedStateHandle, repoImpl, meRepoImpl);
  }
}
