/*
 * Key string for the KeyModule entry, equal to LoginVM's fully qualified class name.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class LoginVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.LoginVM";
}
