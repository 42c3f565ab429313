/*
 * Keeps RemoteSettingVM's fully qualified class name as the string key for its key module entry.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class RemoteSettingVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.RemoteSettingVM";

  static RemoteSettingVM keepFieldType;
}
