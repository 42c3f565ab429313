/*
 * String key naming CarDetailLocVM for BindsModule's map entry; keepFieldType holds a typed
 * reference to it.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarDetailLocVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static CarDetailLocVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarDetailLocVM";
}
