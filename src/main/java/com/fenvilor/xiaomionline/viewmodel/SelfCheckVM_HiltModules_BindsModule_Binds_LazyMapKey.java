/*
 * Holds SelfCheckVM's fully qualified name as the lazy key for its binds entry.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class SelfCheckVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.SelfCheckVM";

  static SelfCheckVM keepFieldType;
}
