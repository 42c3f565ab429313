/*
 * Keeps SelfCheckVM's fully qualified name as the key string for its key module entry.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class SelfCheckVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.SelfCheckVM";

  static SelfCheckVM keepFieldType;
}
