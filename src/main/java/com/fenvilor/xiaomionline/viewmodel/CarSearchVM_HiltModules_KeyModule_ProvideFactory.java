/*
 * Dagger factory for CarSearchVM's flag entry: get() boxes provide(), which forwards to
 * KeyModule.provide() and so is always true; create() returns one lazily built instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class CarSearchVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarSearchVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarSearchVM_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, on first use.
   */
  private static final class InstanceHolder {
    static final CarSearchVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarSearchVM_HiltModules_KeyModule_ProvideFactory();
  }
}
