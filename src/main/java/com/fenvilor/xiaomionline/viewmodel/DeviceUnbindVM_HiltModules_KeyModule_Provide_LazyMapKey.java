/*
 * Stores DeviceUnbindVM's fully qualified name as the key module entry's string map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class DeviceUnbindVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static DeviceUnbindVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.DeviceUnbindVM";
}
