/*
 * Hands Dagger the constant true marker for AlarmVM from KeyModule.provide(); one shared factory
 * instance serves every create() call, and get() autoboxes the result.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class AlarmVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AlarmVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AlarmVM_HiltModules.KeyModule.provide();
  }

  /**
   * The factory is created when create() first loads this holder, once per class initialization.
   */
  private static final class InstanceHolder {
    static final AlarmVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlarmVM_HiltModules_KeyModule_ProvideFactory();
  }
}
