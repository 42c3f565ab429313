/*
 * Class name of CarTrackVM, the lazy key for its ViewModel binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CarTrackVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CarTrackVM";

  static CarTrackVM keepFieldType;
}
