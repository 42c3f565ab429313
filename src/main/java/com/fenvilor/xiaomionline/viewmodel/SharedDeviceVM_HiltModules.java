/*
 * Registers SharedDeviceVM with Hilt. BindsModule maps its class to the instance as a ViewModel.
 * KeyModule maps the same class to true, so the class is recognised as an injectable view model.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SharedDeviceVM_HiltModules {
  private SharedDeviceVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SharedDeviceVM.class)
    public abstract ViewModel binds(SharedDeviceVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SharedDeviceVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
