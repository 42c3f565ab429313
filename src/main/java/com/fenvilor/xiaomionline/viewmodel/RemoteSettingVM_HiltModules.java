/*
 * Registers RemoteSettingVM with Hilt. BindsModule puts the instance into a map of ViewModel keyed
 * by its class. KeyModule puts true under the same key, which marks the class as a view model that
 * Hilt injects.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RemoteSettingVM_HiltModules {
  private RemoteSettingVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RemoteSettingVM.class)
    public abstract ViewModel binds(RemoteSettingVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RemoteSettingVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
