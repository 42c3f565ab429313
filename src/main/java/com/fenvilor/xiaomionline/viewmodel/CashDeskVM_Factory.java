/*
 * Builds CashDeskVM for Dagger from a SavedStateHandle provider: get() fetches a handle and passes
 * it to newInstance(), which calls the constructor.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CashDeskVM_Factory implements Factory<CashDeskVM> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CashDeskVM_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CashDeskVM get() {
    // Asks the provider anew on each call, so each get() returns a new CashDeskVM.
    return newInstance(savedStateHandleProvider.get());
  }

  public static CashDeskVM_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Returns a new factory per call.
    return new CashDeskVM_Factory(savedStateHandleProvider);
  }

  public static CashDeskVM newInstance(SavedStateHandle savedStateHandle) {
    return new CashDeskVM(savedStateHandle);
  }
}
