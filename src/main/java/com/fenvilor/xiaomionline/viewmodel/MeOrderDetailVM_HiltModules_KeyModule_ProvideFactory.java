/*
 * Serves, as a Factory of Boolean, the value that MeOrderDetailVM_HiltModules.KeyModule.provide
 * returns, through one shared instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class MeOrderDetailVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result of provide into the Boolean that Factory requires.
    return provide();
  }

  public static MeOrderDetailVM_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call, built when the nested holder class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MeOrderDetailVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MeOrderDetailVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeOrderDetailVM_HiltModules_KeyModule_ProvideFactory();
  }
}
