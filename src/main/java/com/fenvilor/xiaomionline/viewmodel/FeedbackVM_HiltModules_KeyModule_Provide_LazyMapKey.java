/*
 * Stores FeedbackVM's fully qualified name as the key module's map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class FeedbackVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeedbackVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.FeedbackVM";
}
