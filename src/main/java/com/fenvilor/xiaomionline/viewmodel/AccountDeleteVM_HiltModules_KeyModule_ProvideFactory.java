/*
 * Wraps KeyModule's constant as a Boolean factory. get() boxes the primitive from provide(), and
 * create() returns one instance held by the nested holder.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class AccountDeleteVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountDeleteVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates directly to the module, so the value is always true.
   */
  public static boolean provide() {
    return AccountDeleteVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AccountDeleteVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountDeleteVM_HiltModules_KeyModule_ProvideFactory();
  }
}
