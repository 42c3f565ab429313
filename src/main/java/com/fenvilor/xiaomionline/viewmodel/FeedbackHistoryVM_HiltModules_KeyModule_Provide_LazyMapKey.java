/*
 * Stores FeedbackHistoryVM's fully qualified name as the key module entry's string map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class FeedbackHistoryVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeedbackHistoryVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.FeedbackHistoryVM";
}
