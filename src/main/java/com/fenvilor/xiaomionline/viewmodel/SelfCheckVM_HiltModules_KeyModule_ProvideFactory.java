/*
 * Wraps the true flag from SelfCheckVM's key module in a single shared Dagger factory. get boxes
 * the result of the static provide call.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class SelfCheckVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelfCheckVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelfCheckVM_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation of this holder creates INSTANCE once, when create first touches it.
   */
  private static final class InstanceHolder {
    static final SelfCheckVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelfCheckVM_HiltModules_KeyModule_ProvideFactory();
  }
}
