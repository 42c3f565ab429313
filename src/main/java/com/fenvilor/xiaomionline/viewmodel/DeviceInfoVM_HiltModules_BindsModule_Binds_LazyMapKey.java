/*
 * Class name of DeviceInfoVM, used as the lazy key for its ViewModel binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class DeviceInfoVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.DeviceInfoVM";

  static DeviceInfoVM keepFieldType;
}
