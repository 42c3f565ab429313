/*
 * Key string for the KeyModule entry, LocModelSettingVM's full class name; keepFieldType keeps the
 * type referenced.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class LocModelSettingVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static LocModelSettingVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.LocModelSettingVM";
}
