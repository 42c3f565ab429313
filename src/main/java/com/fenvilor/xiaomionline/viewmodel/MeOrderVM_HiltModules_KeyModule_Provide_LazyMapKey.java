/*
 * Keeps MeOrderVM's fully qualified class name as a string map key, beside a static field typed as
 * that class.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class MeOrderVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.MeOrderVM";

  static MeOrderVM keepFieldType;
}
