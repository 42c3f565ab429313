/*
 * String key naming CarListVM for BindsModule's entry; keepFieldType references the class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarListVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static CarListVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarListVM";
}
