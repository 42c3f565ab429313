/*
 * Keeps a typed TravelDetailVM field next to the class name string used by the KeyModule entry.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class TravelDetailVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static TravelDetailVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.TravelDetailVM";
}
