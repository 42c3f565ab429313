/*
 * Dagger factory for CarTrackVM's flag entry: get() boxes provide(), which forwards to
 * KeyModule.provide() and so is always true. create() hands out one shared instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class CarTrackVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarTrackVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarTrackVM_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final CarTrackVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarTrackVM_HiltModules_KeyModule_ProvideFactory();
  }
}
