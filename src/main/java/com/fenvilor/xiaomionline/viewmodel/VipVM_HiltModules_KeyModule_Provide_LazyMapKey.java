/*
 * Holds VipVM's class name string for the KeyModule lazy class key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class VipVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static VipVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.VipVM";
}
