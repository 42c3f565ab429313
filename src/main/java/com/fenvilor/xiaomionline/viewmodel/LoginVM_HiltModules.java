/*
 * Puts LoginVM into Hilt's class-keyed ViewModel map, and a true flag under the same lazy key into
 * the matching Boolean map.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginVM_HiltModules {
  private LoginVM_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(LoginVM.class)
    public abstract ViewModel binds(LoginVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Returns a constant, so this entry carries no data beyond its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LoginVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
