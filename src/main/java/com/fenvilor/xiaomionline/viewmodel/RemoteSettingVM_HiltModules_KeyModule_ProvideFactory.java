/*
 * Exposes the true flag from RemoteSettingVM's key module as a Dagger factory. get boxes the
 * static provide result, and create hands back one shared instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class RemoteSettingVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RemoteSettingVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RemoteSettingVM_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays creating the single instance until create is first called.
   */
  private static final class InstanceHolder {
    static final RemoteSettingVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteSettingVM_HiltModules_KeyModule_ProvideFactory();
  }
}
