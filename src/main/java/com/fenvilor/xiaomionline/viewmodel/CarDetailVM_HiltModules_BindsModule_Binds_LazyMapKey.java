/*
 * String key naming CarDetailVM for BindsModule's entry; keepFieldType references the class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarDetailVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static CarDetailVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarDetailVM";
}
