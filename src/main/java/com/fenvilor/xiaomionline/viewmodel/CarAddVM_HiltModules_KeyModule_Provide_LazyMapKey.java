/*
 * String key naming CarAddVM for KeyModule's entry; keepFieldType references the class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarAddVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static CarAddVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarAddVM";
}
