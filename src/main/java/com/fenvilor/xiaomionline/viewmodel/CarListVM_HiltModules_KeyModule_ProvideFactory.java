/*
 * Supplies CarListVM's boolean map entry to Dagger: get() boxes provide(), which forwards to
 * CarListVM_HiltModules.KeyModule.provide(), and create() returns one shared instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class CarListVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarListVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CarListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
