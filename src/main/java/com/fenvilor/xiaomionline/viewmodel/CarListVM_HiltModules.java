/*
 * Registers CarListVM under its class key in two Dagger maps: BindsModule maps the instance as a
 * ViewModel, and KeyModule maps the same key to a constant true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CarListVM_HiltModules {
  private CarListVM_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CarListVM.class)
    public abstract ViewModel binds(CarListVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CarListVM.class)
    public static boolean provide() {
      // Always true; the entry only marks that the key exists.
      return true;
    }
  }
}
