/*
 * Dagger factory for CarMapVM's flag entry: get() boxes provide(), which is always true via
 * KeyModule, and create() returns the single holder instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class CarMapVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarMapVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarMapVM_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final CarMapVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarMapVM_HiltModules_KeyModule_ProvideFactory();
  }
}
