/*
 * Adds VipVM to Dagger's class-keyed maps. One module binds it as a ViewModel; the other
 * contributes a true flag under the same key.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VipVM_HiltModules {
  private VipVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VipVM.class)
    public abstract ViewModel binds(VipVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VipVM.class)
    public static boolean provide() {
      // Fixed at true; the key alone tells the map which view model is present.
      return true;
    }
  }
}
