/*
 * Builds a fresh AlarmRepoImpl, which needs no dependencies, on every get() call. create() returns
 * the single factory kept in the nested holder class.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class AlarmRepoImpl_Factory implements Factory<AlarmRepoImpl> {
  @Override
  public AlarmRepoImpl get() {
    return newInstance();
  }

  public static AlarmRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlarmRepoImpl newInstance() {
    return new AlarmRepoImpl();
  }

  private static final class InstanceHolder {
    static final AlarmRepoImpl_Factory INSTANCE = new AlarmRepoImpl_Factory();
  }
}
