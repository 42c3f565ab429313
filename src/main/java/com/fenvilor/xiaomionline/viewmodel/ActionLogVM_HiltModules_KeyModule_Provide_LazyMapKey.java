/*
 * Holds ActionLogVM's class name as the key string, with a field typed to that class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class ActionLogVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.ActionLogVM";

  static ActionLogVM keepFieldType;
}
