/*
 * Holds SharedDeviceVM's fully qualified name, the string under which its binds entry is keyed.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class SharedDeviceVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.SharedDeviceVM";

  static SharedDeviceVM keepFieldType;
}
