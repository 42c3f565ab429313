/*
 * Dagger factory for ContactUsVM's flag entry: get() boxes provide(), which forwards to
 * KeyModule.provide() and so is always true. create() returns one shared instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class ContactUsVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactUsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactUsVM_HiltModules.KeyModule.provide();
  }

  /**
   * Built once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final ContactUsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactUsVM_HiltModules_KeyModule_ProvideFactory();
  }
}
