/*
 * Stores ExtraServiceVM's fully qualified name as the binds entry's string map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class ExtraServiceVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static ExtraServiceVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.ExtraServiceVM";
}
