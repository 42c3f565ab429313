/*
 * Serves FeedbackHistoryVM's key module value, always true, through a Dagger factory. Every create
 * call returns the same instance, which is built once when the nested holder class is first
 * loaded.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackHistoryVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackHistoryVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackHistoryVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FeedbackHistoryVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackHistoryVM_HiltModules_KeyModule_ProvideFactory();
  }
}
