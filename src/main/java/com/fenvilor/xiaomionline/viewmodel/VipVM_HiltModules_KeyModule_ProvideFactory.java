/*
 * Wraps the constant true flag from VipVM_HiltModules.KeyModule in a stateless, shared Dagger
 * Factory.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class VipVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VipVM_HiltModules_KeyModule_ProvideFactory create() {
    // The same lazily built instance is returned each time.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VipVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VipVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new VipVM_HiltModules_KeyModule_ProvideFactory();
  }
}
