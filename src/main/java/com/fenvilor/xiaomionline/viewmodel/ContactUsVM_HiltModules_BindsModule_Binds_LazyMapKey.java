/*
 * Class name of ContactUsVM, the lazy key for its ViewModel binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class ContactUsVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.ContactUsVM";

  static ContactUsVM keepFieldType;
}
