/*
 * Supplies FlowCardVM's full class name as the key string for the KeyModule entry.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class FlowCardVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static FlowCardVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.FlowCardVM";
}
