/*
 * Stores DeviceUnbindVM's fully qualified name as the binds entry's string map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class DeviceUnbindVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static DeviceUnbindVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.DeviceUnbindVM";
}
