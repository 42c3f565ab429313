/*
 * Stores FenceAddVM's fully qualified name as the binds entry's map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class FenceAddVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static FenceAddVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.FenceAddVM";
}
