/*
 * Serves KeyModule's constant as a Boolean factory. get() boxes provide()'s primitive result, and
 * create() hands back one lazily built instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class ActionLogVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActionLogVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module, so the value is always true.
   */
  public static boolean provide() {
    return ActionLogVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ActionLogVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActionLogVM_HiltModules_KeyModule_ProvideFactory();
  }
}
