/*
 * Creates WebVM for Dagger from a Context provider. get() fetches a Context and passes it to
 * newInstance, which calls the constructor. create() wraps a provider.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebVM_Factory implements Factory<WebVM> {
  private final Provider<Context> contextProvider;

  public WebVM_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebVM get() {
    // The provider is queried on each call, and each call yields a new WebVM.
    return newInstance(contextProvider.get());
  }

  public static WebVM_Factory create(Provider<Context> contextProvider) {
    return new WebVM_Factory(contextProvider);
  }

  public static WebVM newInstance(Context context) {
    return new WebVM(context);
  }
}
