/*
 * Registers SetMealVM with Hilt. BindsModule adds the instance to the ViewModel map under its
 * class key. KeyModule adds true under that key, marking the class as Hilt-injected.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SetMealVM_HiltModules {
  private SetMealVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SetMealVM.class)
    public abstract ViewModel binds(SetMealVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SetMealVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
