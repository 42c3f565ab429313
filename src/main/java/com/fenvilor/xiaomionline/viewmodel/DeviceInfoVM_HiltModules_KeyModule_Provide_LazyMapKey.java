/*
 * Holds DeviceInfoVM's fully qualified class name as a string map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class DeviceInfoVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static DeviceInfoVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.DeviceInfoVM";
}
