/*
 * Supplies RemoteSetRepoImpl objects to the graph. Each call to get() or newInstance() constructs
 * a new repository, and create() always returns one shared factory held by the nested class.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class RemoteSetRepoImpl_Factory implements Factory<RemoteSetRepoImpl> {
  @Override
  public RemoteSetRepoImpl get() {
    return newInstance();
  }

  public static RemoteSetRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteSetRepoImpl newInstance() {
    return new RemoteSetRepoImpl();
  }

  private static final class InstanceHolder {
    static final RemoteSetRepoImpl_Factory INSTANCE = new RemoteSetRepoImpl_Factory();
  }
}
