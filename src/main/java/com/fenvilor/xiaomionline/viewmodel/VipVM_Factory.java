/*
 * Builds VipVM for Dagger from a single AccountRepoImpl provider. get() asks the provider for a
 * repository and passes it to newInstance, which calls the VipVM constructor. create() wraps a
 * given provider.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VipVM_Factory implements Factory<VipVM> {
  private final Provider<AccountRepoImpl> repoImplProvider;

  public VipVM_Factory(Provider<AccountRepoImpl> repoImplProvider) {
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public VipVM get() {
    // Every call constructs a new VipVM, though the repository it receives may be shared.
    return newInstance(repoImplProvider.get());
  }

  public static VipVM_Factory create(Provider<AccountRepoImpl> repoImplProvider) {
    return new VipVM_Factory(repoImplProvider);
  }

  public static VipVM newInstance(AccountRepoImpl repoImpl) {
    return new VipVM(repoImpl);
  }
}
