/*
 * Returns FeedbackVM's key module value, always true, through a Dagger factory. Its single
 * instance is created lazily by the holder class and shared by every create call.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FeedbackVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackVM_HiltModules_KeyModule_ProvideFactory();
  }
}
