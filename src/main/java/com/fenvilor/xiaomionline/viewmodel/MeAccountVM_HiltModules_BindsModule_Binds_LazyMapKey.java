/*
 * Keeps MeAccountVM's fully qualified class name as a string map key, beside a static field typed
 * as that class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class MeAccountVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.MeAccountVM";

  static MeAccountVM keepFieldType;
}
