/*
 * Puts CarAddVM into two Dagger maps under its lazy class key: BindsModule binds it as a
 * ViewModel, and KeyModule stores a constant true entry under the same key.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CarAddVM_HiltModules {
  private CarAddVM_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CarAddVM.class)
    public abstract ViewModel binds(CarAddVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CarAddVM.class)
    public static boolean provide() {
      // A constant true marks only that CarAddVM has an entry.
      return true;
    }
  }
}
