/*
 * Stores WebVM's fully qualified name as the BindsModule lazy class key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class WebVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static WebVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.WebVM";
}
