/*
 * Registers CarDetailLocVM under its class key in two Dagger multibound maps: BindsModule maps the
 * instance as a ViewModel, and KeyModule maps the same key to a constant true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CarDetailLocVM_HiltModules {
  private CarDetailLocVM_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CarDetailLocVM.class)
    public abstract ViewModel binds(CarDetailLocVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CarDetailLocVM.class)
    public static boolean provide() {
      // The returned value never changes, so the entry only records that the key is present.
      return true;
    }
  }
}
