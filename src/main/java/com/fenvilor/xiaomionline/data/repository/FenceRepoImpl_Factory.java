/*
 * Supplies FenceRepoImpl with no dependencies. get() makes a new object on each call, and create()
 * shares a single factory stored in the nested holder.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class FenceRepoImpl_Factory implements Factory<FenceRepoImpl> {
  @Override
  public FenceRepoImpl get() {
    return newInstance();
  }

  public static FenceRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FenceRepoImpl newInstance() {
    return new FenceRepoImpl();
  }

  private static final class InstanceHolder {
    static final FenceRepoImpl_Factory INSTANCE = new FenceRepoImpl_Factory();
  }
}
