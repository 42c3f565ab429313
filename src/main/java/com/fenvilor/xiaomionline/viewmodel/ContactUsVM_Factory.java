/*
 * Builds ContactUsVM, which needs no dependencies. One shared factory instance from create()
 * serves every caller, and each get() constructs a new view model.
 */
package com.fenvilor.xiaomionline.viewmodel;

import dagger.internal.Factory;

public final class ContactUsVM_Factory implements Factory<ContactUsVM> {
  @Override
  public ContactUsVM get() {
    return newInstance();
  }

  public static ContactUsVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactUsVM newInstance() {
    return new ContactUsVM();
  }

  private static final class InstanceHolder {
    static final ContactUsVM_Factory INSTANCE = new ContactUsVM_Factory();
  }
}
