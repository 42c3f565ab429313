/*
 * Names CarListVM as a string map key, so the class needn't load.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarListVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarListVM";

  static CarListVM keepFieldType;
}
