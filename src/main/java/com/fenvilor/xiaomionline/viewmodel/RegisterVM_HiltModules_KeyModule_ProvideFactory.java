/*
 * Supplies the constant true from RegisterVM's key module through one shared Dagger factory, whose
 * get boxes the static provide result.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class RegisterVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegisterVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegisterVM_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, on the first create call, so all callers share it without
   * locking.
   */
  private static final class InstanceHolder {
    static final RegisterVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterVM_HiltModules_KeyModule_ProvideFactory();
  }
}
