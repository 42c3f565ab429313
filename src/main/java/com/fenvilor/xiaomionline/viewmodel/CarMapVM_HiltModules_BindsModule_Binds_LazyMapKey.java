/*
 * String form of the CarMapVM key, used by the ViewModel binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarMapVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarMapVM";

  static CarMapVM keepFieldType;
}
