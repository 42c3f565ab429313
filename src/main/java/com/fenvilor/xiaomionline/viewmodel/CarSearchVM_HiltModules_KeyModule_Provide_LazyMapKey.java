/*
 * Class name of CarSearchVM, the lazy key for its flag binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarSearchVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarSearchVM";

  static CarSearchVM keepFieldType;
}
