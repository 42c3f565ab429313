/*
 * Builds an UploadRepoImpl on every get() call using its no-argument constructor. create() returns
 * the one factory instance kept in the holder class.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class UploadRepoImpl_Factory implements Factory<UploadRepoImpl> {
  @Override
  public UploadRepoImpl get() {
    return newInstance();
  }

  public static UploadRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UploadRepoImpl newInstance() {
    return new UploadRepoImpl();
  }

  private static final class InstanceHolder {
    static final UploadRepoImpl_Factory INSTANCE = new UploadRepoImpl_Factory();
  }
}
