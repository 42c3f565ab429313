/*
 * Produces FeedbackRepoImpl objects for the graph. Every get() constructs a new repository, and
 * create() returns one factory instance built the first time the holder class loads.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class FeedbackRepoImpl_Factory implements Factory<FeedbackRepoImpl> {
  @Override
  public FeedbackRepoImpl get() {
    return newInstance();
  }

  public static FeedbackRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedbackRepoImpl newInstance() {
    return new FeedbackRepoImpl();
  }

  private static final class InstanceHolder {
    static final FeedbackRepoImpl_Factory INSTANCE = new FeedbackRepoImpl_Factory();
  }
}
