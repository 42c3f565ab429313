/*
 * Supplies the Boolean flag from StayDetailVM_HiltModules.KeyModule through Dagger's Factory
 * interface. The factory holds no state, so every caller shares one instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class StayDetailVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StayDetailVM_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the shared instance is built lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, which returns true.
    return StayDetailVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StayDetailVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new StayDetailVM_HiltModules_KeyModule_ProvideFactory();
  }
}
