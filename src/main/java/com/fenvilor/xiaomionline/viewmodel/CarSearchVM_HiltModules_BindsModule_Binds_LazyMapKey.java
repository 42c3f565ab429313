/*
 * Class name of CarSearchVM, the lazy key for its ViewModel binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarSearchVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarSearchVM";

  static CarSearchVM keepFieldType;
}
