/*
 * Registers CarMapVM in two maps keyed by its class: BindsModule adds it as a ViewModel, and
 * KeyModule adds a true flag under the same key.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CarMapVM_HiltModules {
  private CarMapVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CarMapVM.class)
    public abstract ViewModel binds(CarMapVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CarMapVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
