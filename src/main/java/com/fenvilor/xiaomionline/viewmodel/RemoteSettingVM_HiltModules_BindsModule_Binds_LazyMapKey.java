/*
 * Holds RemoteSettingVM's fully qualified name, the string that its lazy class key binding is
 * looked up by.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class RemoteSettingVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.RemoteSettingVM";

  static RemoteSettingVM keepFieldType;
}
