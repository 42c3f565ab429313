/*
 * Registers FenceVM under its class key in two Hilt maps: BindsModule maps the key to the FenceVM
 * instance as a ViewModel, and KeyModule maps it to true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FenceVM_HiltModules {
  private FenceVM_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * No body is needed, because the entry reuses FenceVM's existing binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FenceVM.class)
    public abstract ViewModel binds(FenceVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(FenceVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
