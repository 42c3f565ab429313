/*
 * Registers StayDetailVM with Hilt. BindsModule maps its class to the instance as a ViewModel.
 * KeyModule maps the same class to true, so the class counts as an injectable view model.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StayDetailVM_HiltModules {
  private StayDetailVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StayDetailVM.class)
    public abstract ViewModel binds(StayDetailVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StayDetailVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
