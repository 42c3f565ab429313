/*
 * Returns the true marker for CarFocusVM to Dagger; one holder-built factory serves every create()
 * call, and get() autoboxes the value from KeyModule.provide().
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class CarFocusVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CarFocusVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CarFocusVM_HiltModules.KeyModule.provide();
  }

  /**
   * Created when this holder is first initialized by create().
   */
  private static final class InstanceHolder {
    static final CarFocusVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarFocusVM_HiltModules_KeyModule_ProvideFactory();
  }
}
