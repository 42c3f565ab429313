/*
 * Ties StayDetailVM to its fully qualified name string, which serves as the key of the KeyModule
 * map entry.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class StayDetailVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static StayDetailVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.StayDetailVM";
}
