/*
 * Builds AboutVM with a MeRepoImpl taken from a provider. Unlike the dependency-free factories,
 * create() makes a new factory on each call, because each factory stores its own provider.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.MeRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AboutVM_Factory implements Factory<AboutVM> {
  private final Provider<MeRepoImpl> repoImplProvider;

  public AboutVM_Factory(Provider<MeRepoImpl> repoImplProvider) {
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public AboutVM get() {
    // The repository is requested from the provider at each get(), not once when the factory is
    // constructed.
    return newInstance(repoImplProvider.get());
  }

  public static AboutVM_Factory create(Provider<MeRepoImpl> repoImplProvider) {
    return new AboutVM_Factory(repoImplProvider);
  }

  public static AboutVM newInstance(MeRepoImpl repoImpl) {
    return new AboutVM(repoImpl);
  }
}
