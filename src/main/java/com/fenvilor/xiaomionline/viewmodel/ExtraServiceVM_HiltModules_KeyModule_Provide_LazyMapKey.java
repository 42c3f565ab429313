/*
 * Stores ExtraServiceVM's fully qualified name as the key module entry's string map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class ExtraServiceVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static ExtraServiceVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.ExtraServiceVM";
}
