/*
 * Keys FenceVM's BindsModule map entry by its full class name string.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class FenceVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static FenceVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.FenceVM";
}
