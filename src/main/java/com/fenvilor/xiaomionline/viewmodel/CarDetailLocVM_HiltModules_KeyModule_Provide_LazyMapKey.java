/*
 * String key naming CarDetailLocVM for KeyModule's map entry; keepFieldType references the class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarDetailLocVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static CarDetailLocVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarDetailLocVM";
}
