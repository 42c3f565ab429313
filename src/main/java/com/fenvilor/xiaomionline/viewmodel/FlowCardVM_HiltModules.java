/*
 * Adds FlowCardVM to Hilt's class-keyed ViewModel map and a matching true entry to the key map,
 * both under a lazy class-name key.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FlowCardVM_HiltModules {
  private FlowCardVM_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(FlowCardVM.class)
    public abstract ViewModel binds(FlowCardVM vm);
  }

  /**
   * The provides method is static, so the module needs no instance, and the private constructor
   * prevents one.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(FlowCardVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
