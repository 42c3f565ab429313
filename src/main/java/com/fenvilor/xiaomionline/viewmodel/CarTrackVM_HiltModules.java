/*
 * Puts CarTrackVM into two maps keyed by its class: BindsModule adds it as a ViewModel, and
 * KeyModule adds a flag whose value is always true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CarTrackVM_HiltModules {
  private CarTrackVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CarTrackVM.class)
    public abstract ViewModel binds(CarTrackVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CarTrackVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
