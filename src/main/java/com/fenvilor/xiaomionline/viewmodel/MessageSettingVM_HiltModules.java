/*
 * Registers MessageSettingVM in two maps keyed by its class. BindsModule maps the class to the
 * instance as a ViewModel, and KeyModule maps the same class to true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessageSettingVM_HiltModules {
  /**
   * Private, so this holder of the two modules is never instantiated.
   */
  private MessageSettingVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the MessageSettingVM instance itself as a ViewModel under its class key, with no
     * method body needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MessageSettingVM.class)
    public abstract ViewModel binds(MessageSettingVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant true, so the entry carries nothing beyond its class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MessageSettingVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
