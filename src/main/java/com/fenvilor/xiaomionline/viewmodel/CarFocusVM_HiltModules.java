/*
 * Places CarFocusVM under its class key in two Dagger maps: BindsModule binds the instance as a
 * ViewModel, and KeyModule stores a constant true under the same key.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CarFocusVM_HiltModules {
  private CarFocusVM_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CarFocusVM.class)
    public abstract ViewModel binds(CarFocusVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CarFocusVM.class)
    public static boolean provide() {
      // The constant true records only that CarFocusVM has an entry.
      return true;
    }
  }
}
