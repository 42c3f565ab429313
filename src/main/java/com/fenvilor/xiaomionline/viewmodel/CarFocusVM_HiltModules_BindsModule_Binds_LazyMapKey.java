/*
 * String key naming CarFocusVM for BindsModule's entry; keepFieldType references the class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarFocusVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static CarFocusVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarFocusVM";
}
