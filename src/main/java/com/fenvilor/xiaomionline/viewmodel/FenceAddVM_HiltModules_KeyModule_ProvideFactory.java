/*
 * Wraps FenceAddVM's key module value, always true, in a Dagger factory. create returns one shared
 * instance, which the holder class builds the first time it is loaded.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FenceAddVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FenceAddVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FenceAddVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FenceAddVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new FenceAddVM_HiltModules_KeyModule_ProvideFactory();
  }
}
