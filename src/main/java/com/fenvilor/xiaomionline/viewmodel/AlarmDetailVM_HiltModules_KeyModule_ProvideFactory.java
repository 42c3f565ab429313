/*
 * Supplies Dagger with the Boolean map value registered for AlarmDetailVM; get() autoboxes the
 * static provide() result, which delegates to AlarmDetailVM_HiltModules.KeyModule.provide().
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class AlarmDetailVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AlarmDetailVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AlarmDetailVM_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when create() first touches this holder, and class initialization yields one
   * shared factory.
   */
  private static final class InstanceHolder {
    static final AlarmDetailVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlarmDetailVM_HiltModules_KeyModule_ProvideFactory();
  }
}
