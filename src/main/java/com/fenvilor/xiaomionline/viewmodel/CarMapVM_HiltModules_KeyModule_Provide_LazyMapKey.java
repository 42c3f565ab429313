/*
 * String form of the CarMapVM key, used by the flag binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarMapVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarMapVM";

  static CarMapVM keepFieldType;
}
