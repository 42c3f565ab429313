/*
 * Makes DeviceRepoImpl objects with a no-argument constructor. Each get() yields a new one, and
 * create() always returns the same factory from the holder class.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class DeviceRepoImpl_Factory implements Factory<DeviceRepoImpl> {
  @Override
  public DeviceRepoImpl get() {
    return newInstance();
  }

  public static DeviceRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceRepoImpl newInstance() {
    return new DeviceRepoImpl();
  }

  private static final class InstanceHolder {
    static final DeviceRepoImpl_Factory INSTANCE = new DeviceRepoImpl_Factory();
  }
}
