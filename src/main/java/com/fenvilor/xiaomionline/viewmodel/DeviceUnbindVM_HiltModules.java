/*
 * Registers DeviceUnbindVM with Dagger under one lazy class key in two maps. One map binds the
 * class to its ViewModel instance, and the other marks that key with true; the outer class only
 * groups the two modules.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceUnbindVM_HiltModules {
  private DeviceUnbindVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceUnbindVM.class)
    public abstract ViewModel binds(DeviceUnbindVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceUnbindVM.class)
    @SuppressWarnings("unchecked")
    public static boolean provide() {
      return true;
    }
  }
}
