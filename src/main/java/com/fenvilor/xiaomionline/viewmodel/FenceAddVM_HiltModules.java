/*
 * Registers FenceAddVM under one lazy class key in two Dagger maps. The binds module maps the
 * class to its ViewModel instance, and the key module contributes true for the same key.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FenceAddVM_HiltModules {
  private FenceAddVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FenceAddVM.class)
    public abstract ViewModel binds(FenceAddVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FenceAddVM.class)
    @SuppressWarnings("unchecked")
    public static boolean provide() {
      return true;
    }
  }
}
