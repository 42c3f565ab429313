/*
 * Exposes KeyModule's constant true as a Boolean factory. get() boxes the primitive that provide()
 * returns, and create() shares one holder instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class AboutVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AboutVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates straight to the module, so the result is always true.
   */
  public static boolean provide() {
    return AboutVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AboutVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutVM_HiltModules_KeyModule_ProvideFactory();
  }
}
