/*
 * Registers AlarmDetailVM under its class key in two multibinding maps. One map holds the
 * ViewModel itself, and the other holds a Boolean marker that is always true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlarmDetailVM_HiltModules {
  private AlarmDetailVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AlarmDetailVM.class)
    public abstract ViewModel binds(AlarmDetailVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlarmDetailVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
