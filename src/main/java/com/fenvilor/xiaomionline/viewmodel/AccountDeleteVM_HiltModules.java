/*
 * Registers AccountDeleteVM under its class key in two multibinding maps. One map holds the
 * ViewModel itself, and the other holds a constant Boolean marker.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountDeleteVM_HiltModules {
  private AccountDeleteVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountDeleteVM.class)
    public abstract ViewModel binds(AccountDeleteVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountDeleteVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
