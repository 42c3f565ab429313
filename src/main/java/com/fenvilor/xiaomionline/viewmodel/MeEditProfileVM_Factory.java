/*
 * Builds MeEditProfileVM instances from an upload, an account and a me repository, each drawn from
 * its own provider. The create method stores the three providers in a new factory. Each get call
 * pulls one value from every provider and passes them to newInstance, which calls the constructor
 * with the arguments in that same order.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl;
import com.fenvilor.xiaomionline.data.repository.UploadRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeEditProfileVM_Factory implements Factory<MeEditProfileVM> {
  private final Provider<UploadRepoImpl> uploadRepoImplProvider;

  private final Provider<AccountRepoImpl> repoImplProvider;

  private final Provider<MeRepoImpl> meRepoImplProvider;

  public MeEditProfileVM_Factory(Provider<UploadRepoImpl> uploadRepoImplProvider,
      Provider<AccountRepoImpl> repoImplProvider, Provider<MeRepoImpl> meRepoImplProvider) {
    this.uploadRepoImplProvider = uploadRepoImplProvider;
    this.repoImplProvider = repoImplProvider;
    this.meRepoImplProvider = meRepoImplProvider;
  }

  @Override
  public MeEditProfileVM get() {
    // Each call asks every provider again, so whether two view models share a repository depends
    // on how those providers are scoped.
    return newInstance(uploadRepoImplProvider.get(), repoImplProvider.get(), meRepoImplProvider.get());
  }

  public static MeEditProfileVM_Factory create(Provider<UploadRepoImpl> uploadRepoImplProvider,
      Provider<AccountRepoImpl> repoImplProvider, Provider<MeRepoImpl> meRepoImplProvider) {
    return new MeEditProfileVM_Factory(uploadRepoImplProvider, repoImplProvider, meRepoImplProvider);
  }

  /**
   * Static, so a caller that already holds the three repositories can build the view model without
   * any providers.
   */
  public static MeEditProfileVM newInstance(UploadRepoImpl uploadRepoImpl,
      AccountRepoImpl repoImpl, MeRepoImpl meRepoImpl) {
    return new MeEditProfileVM(uploadRepoImpl, repoImpl, meRepoImpl);
  }
}
