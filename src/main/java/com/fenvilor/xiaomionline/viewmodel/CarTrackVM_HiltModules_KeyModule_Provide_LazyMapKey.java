/*
 * Class name of CarTrackVM, the lazy key for its flag binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarTrackVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarTrackVM";

  static CarTrackVM keepFieldType;
}
