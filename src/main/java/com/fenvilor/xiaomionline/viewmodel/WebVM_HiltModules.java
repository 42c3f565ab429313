/*
 * Puts WebVM into Dagger's class-keyed multibinding maps. BindsModule adds it as a ViewModel, and
 * KeyModule marks the key with true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WebVM_HiltModules {
  private WebVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WebVM.class)
    public abstract ViewModel binds(WebVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WebVM.class)
    public static boolean provide() {
      // The true value is always the same; the key alone records WebVM's presence.
      return true;
    }
  }
}
