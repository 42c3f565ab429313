/*
 * Creates a new ExtraServiceVM on every get by resolving its single repository from the stored
 * provider and passing it to newInstance. Callers that already hold a resolved repository can call
 * newInstance directly.
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.MeRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExtraServiceVM_Factory implements Factory<ExtraServiceVM> {
  private final Provider<MeRepoImpl> meRepoProvider;

  public ExtraServiceVM_Factory(Provider<MeRepoImpl> meRepoProvider) {
    this.meRepoProvider = meRepoProvider;
  }

  @Override
  public ExtraServiceVM get() {
    return newInstance(meRepoProvider.get());
  }

  public static ExtraServiceVM_Factory create(Provider<MeRepoImpl> meRepoProvider) {
    return new ExtraServiceVM_Factory(meRepoProvider);
  }

  public static ExtraServiceVM newInstance(MeRepoImpl meRepo) {
    return new ExtraServiceVM(meRepo);
  }
}
