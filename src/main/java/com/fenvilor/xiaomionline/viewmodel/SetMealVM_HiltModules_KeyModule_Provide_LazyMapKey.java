/*
 * Keeps SetMealVM's fully qualified name as the key string for its key module entry.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class SetMealVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.SetMealVM";

  static SetMealVM keepFieldType;
}
