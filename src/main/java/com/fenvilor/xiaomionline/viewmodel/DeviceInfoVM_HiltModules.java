/*
 * Registers DeviceInfoVM under its class key twice: BindsModule maps it to ViewModel, and
 * KeyModule maps it to a flag that is always true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceInfoVM_HiltModules {
  private DeviceInfoVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceInfoVM.class)
    public abstract ViewModel binds(DeviceInfoVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceInfoVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
