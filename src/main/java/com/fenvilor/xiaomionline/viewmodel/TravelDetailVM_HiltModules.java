/*
 * Registers TravelDetailVM in two Dagger maps keyed by its class. BindsModule adds the instance as
 * a ViewModel, and KeyModule adds a true entry recording that the key exists.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TravelDetailVM_HiltModules {
  private TravelDetailVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TravelDetailVM.class)
    public abstract ViewModel binds(TravelDetailVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TravelDetailVM.class)
    public static boolean provide() {
      // The value is constant, so the entry carries its meaning only through its class key.
      return true;
    }
  }
}
