/*
 * Provides StatisticalReportRepoImpl objects built with no arguments. get() delegates to
 * newInstance(), so every request yields a separate repository, while create() hands back one
 * factory.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class StatisticalReportRepoImpl_Factory implements Factory<StatisticalReportRepoImpl> {
  @Override
  public StatisticalReportRepoImpl get() {
    return newInstance();
  }

  public static StatisticalReportRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StatisticalReportRepoImpl newInstance() {
    return new StatisticalReportRepoImpl();
  }

  /**
   * The JVM runs this initializer once, on first access from create().
   */
  private static final class InstanceHolder {
    static final StatisticalReportRepoImpl_Factory INSTANCE = new StatisticalReportRepoImpl_Factory();
  }
}
