/*
 * Hands the graph CarTrackRepoImpl instances. get() and newInstance() both construct a new one per
 * call, and create() reuses one factory object held by a nested class.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class CarTrackRepoImpl_Factory implements Factory<CarTrackRepoImpl> {
  @Override
  public CarTrackRepoImpl get() {
    return newInstance();
  }

  public static CarTrackRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CarTrackRepoImpl newInstance() {
    return new CarTrackRepoImpl();
  }

  private static final class InstanceHolder {
    static final CarTrackRepoImpl_Factory INSTANCE = new CarTrackRepoImpl_Factory();
  }
}
