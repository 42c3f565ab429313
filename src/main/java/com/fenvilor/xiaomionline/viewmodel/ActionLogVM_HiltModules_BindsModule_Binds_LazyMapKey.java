/*
 * Keeps ActionLogVM's fully qualified name as the key string, with a field of that type.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class ActionLogVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.ActionLogVM";

  static ActionLogVM keepFieldType;
}
