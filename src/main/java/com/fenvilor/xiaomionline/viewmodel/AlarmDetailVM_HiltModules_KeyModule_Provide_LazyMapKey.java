/*
 * String map key naming AlarmDetailVM by its fully qualified name, while keepFieldType holds a
 * typed reference to the class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class AlarmDetailVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static AlarmDetailVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.AlarmDetailVM";
}
