/*
 * Provides the constant true entry for CarDetailLocVM to Dagger; create() always returns the same
 * holder-built factory, and get() autoboxes the static provide() result taken from KeyModule.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class CarDetailLocVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarDetailLocVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarDetailLocVM_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is built when this holder first initializes, on the first create() call.
   */
  private static final class InstanceHolder {
    static final CarDetailLocVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarDetailLocVM_HiltModules_KeyModule_ProvideFactory();
  }
}
