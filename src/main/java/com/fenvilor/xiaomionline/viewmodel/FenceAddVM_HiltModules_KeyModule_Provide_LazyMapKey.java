/*
 * Stores FenceAddVM's fully qualified name as the key module's map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class FenceAddVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static FenceAddVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.FenceAddVM";
}
