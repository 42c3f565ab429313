/*
 * Exposes the true flag from SharedDeviceVM's key module as a Dagger factory with one shared
 * instance. get boxes the static provide result.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class SharedDeviceVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SharedDeviceVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SharedDeviceVM_HiltModules.KeyModule.provide();
  }

  /**
   * Nesting the instance here defers its creation to the first create call and runs it only once.
   */
  private static final class InstanceHolder {
    static final SharedDeviceVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedDeviceVM_HiltModules_KeyModule_ProvideFactory();
  }
}
