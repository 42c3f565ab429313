/*
 * Creates AccountRepoImpl objects for injection. create() hands out one shared factory, while
 * get() builds a new repository on each call.
 */
package com.fenvilor.xiaomionline.data.repository;

import dagger.internal.Factory;

public final class AccountRepoImpl_Factory implements Factory<AccountRepoImpl> {
  @Override
  public AccountRepoImpl get() {
    return newInstance();
  }

  public static AccountRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountRepoImpl newInstance() {
    return new AccountRepoImpl();
  }

  /**
   * Loaded and filled only when create() first runs.
   */
  private static final class InstanceHolder {
    static final AccountRepoImpl_Factory INSTANCE = new AccountRepoImpl_Factory();
  }
}
