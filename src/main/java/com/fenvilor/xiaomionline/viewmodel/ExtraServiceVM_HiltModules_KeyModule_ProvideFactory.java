/*
 * Exposes ExtraServiceVM's key module value, always true, as a Dagger factory. create hands out a
 * single instance, which the nested holder class initializes lazily and only once.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExtraServiceVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExtraServiceVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExtraServiceVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ExtraServiceVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExtraServiceVM_HiltModules_KeyModule_ProvideFactory();
  }
}
