/*
 * Exposes KeyModule's constant true flag for TravelDetailVM as a Dagger Factory. Since the factory
 * has no fields, create() hands out one shared instance.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class TravelDetailVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TravelDetailVM_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class defers building the instance until the first create() call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TravelDetailVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TravelDetailVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new TravelDetailVM_HiltModules_KeyModule_ProvideFactory();
  }
}
