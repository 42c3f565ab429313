/*
 * Adds CarSearchVM to two maps keyed by its class: BindsModule adds it as a ViewModel, and
 * KeyModule adds a boolean flag that is always true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CarSearchVM_HiltModules {
  private CarSearchVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CarSearchVM.class)
    public abstract ViewModel binds(CarSearchVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CarSearchVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
