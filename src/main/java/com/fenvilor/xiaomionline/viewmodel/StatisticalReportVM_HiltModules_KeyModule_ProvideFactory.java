/*
 * Serves the true flag from StatisticalReportVM's key module through a single shared Dagger
 * factory. get boxes the result of the static provide call.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class StatisticalReportVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StatisticalReportVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StatisticalReportVM_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE once, at the first create call, and every caller shares it.
   */
  private static final class InstanceHolder {
    static final StatisticalReportVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new StatisticalReportVM_HiltModules_KeyModule_ProvideFactory();
  }
}
