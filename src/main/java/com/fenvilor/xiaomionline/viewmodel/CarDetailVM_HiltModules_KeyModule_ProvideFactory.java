/*
 * Gives Dagger the true marker for CarDetailVM through one shared factory; get() autoboxes
 * provide(), which reads CarDetailVM_HiltModules.KeyModule.provide().
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class CarDetailVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarDetailVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarDetailVM_HiltModules.KeyModule.provide();
  }

  /**
   * Built once, when create() first initializes this holder class.
   */
  private static final class InstanceHolder {
    static final CarDetailVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarDetailVM_HiltModules_KeyModule_ProvideFactory();
  }
}
