/*
 * Registers AboutVM in two class-keyed multibinding maps. One map holds the ViewModel itself, and
 * the other holds a Boolean marker under the same key.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AboutVM_HiltModules {
  private AboutVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AboutVM.class)
    public abstract ViewModel binds(AboutVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AboutVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
