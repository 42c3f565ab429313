/*
 * Registers ActionLogVM in two multibinding maps keyed lazily by its class. One map holds the
 * ViewModel instance, and the other holds a constant true marker.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActionLogVM_HiltModules {
  private ActionLogVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActionLogVM.class)
    public abstract ViewModel binds(ActionLogVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActionLogVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
