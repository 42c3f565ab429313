/*
 * Supplies the constant true as a Dagger factory: get boxes the value returned by the key module's
 * provide, and create hands out one shared instance that is built lazily on first use.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceInfoVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceInfoVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceInfoVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DeviceInfoVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceInfoVM_HiltModules_KeyModule_ProvideFactory();
  }
}
