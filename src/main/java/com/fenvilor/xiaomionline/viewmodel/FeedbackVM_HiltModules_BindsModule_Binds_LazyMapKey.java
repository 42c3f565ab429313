/*
 * Stores FeedbackVM's fully qualified name as the binds entry's map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class FeedbackVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static FeedbackVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.FeedbackVM";
}
