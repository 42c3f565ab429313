/*
 * Registers SelfCheckVM with Hilt. BindsModule maps the class to the instance as a ViewModel.
 * KeyModule maps the same class to true, so the view model factory treats it as injectable.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelfCheckVM_HiltModules {
  private SelfCheckVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SelfCheckVM.class)
    public abstract ViewModel binds(SelfCheckVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelfCheckVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
