/*
 * Creates a MeRepoImpl on each get() through its no-argument constructor. create() returns the one
 * factory kept by the holder class.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class MeRepoImpl_Factory implements Factory<MeRepoImpl> {
  @Override
  public MeRepoImpl get() {
    return newInstance();
  }

  public static MeRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeRepoImpl newInstance() {
    return new MeRepoImpl();
  }

  private static final class InstanceHolder {
    static final MeRepoImpl_Factory INSTANCE = new MeRepoImpl_Factory();
  }
}
