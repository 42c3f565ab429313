/*
 * Registers FenceSearchVM with Hilt's ViewModel maps. One module adds the instance to a
 * class-keyed ViewModel map, and the other adds a true flag under the same key.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FenceSearchVM_HiltModules {
  private FenceSearchVM_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(FenceSearchVM.class)
    public abstract ViewModel binds(FenceSearchVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(FenceSearchVM.class)
    public static boolean provide() {
      // The value is a constant; only the presence of the key matters.
      return true;
    }
  }
}
