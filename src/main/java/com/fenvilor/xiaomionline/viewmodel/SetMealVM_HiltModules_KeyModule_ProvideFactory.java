/*
 * Serves the true flag from SetMealVM's key module through one shared Dagger factory. get boxes
 * the result of provide.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class SetMealVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SetMealVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SetMealVM_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    static final SetMealVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetMealVM_HiltModules_KeyModule_ProvideFactory();
  }
}
