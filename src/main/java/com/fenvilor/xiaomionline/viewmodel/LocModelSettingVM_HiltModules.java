/*
 * Registers LocModelSettingVM with Hilt: BindsModule exposes the instance as a ViewModel in a
 * class-keyed map, and KeyModule records true under the same lazy key.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocModelSettingVM_HiltModules {
  private LocModelSettingVM_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(LocModelSettingVM.class)
    public abstract ViewModel binds(LocModelSettingVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(LocModelSettingVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
