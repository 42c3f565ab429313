/*
 * Wraps the key module's constant true in a Dagger factory. create always returns a single
 * instance, which the nested holder class builds on first use and the JVM initializes only once.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceUnbindVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceUnbindVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceUnbindVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DeviceUnbindVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceUnbindVM_HiltModules_KeyModule_ProvideFactory();
  }
}
