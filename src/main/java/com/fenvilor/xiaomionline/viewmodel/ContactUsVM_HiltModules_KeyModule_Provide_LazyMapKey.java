/*
 * Class name of ContactUsVM, the lazy key for its flag binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class ContactUsVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.ContactUsVM";

  static ContactUsVM keepFieldType;
}
