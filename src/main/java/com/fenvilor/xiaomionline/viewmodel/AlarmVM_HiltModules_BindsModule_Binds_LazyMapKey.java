/*
 * String key naming AlarmVM for BindsModule's map entry; keepFieldType references the class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class AlarmVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static AlarmVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.AlarmVM";
}
