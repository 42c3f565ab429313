/*
 * String key naming CarFocusVM for KeyModule's entry; keepFieldType references the class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarFocusVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static CarFocusVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarFocusVM";
}
