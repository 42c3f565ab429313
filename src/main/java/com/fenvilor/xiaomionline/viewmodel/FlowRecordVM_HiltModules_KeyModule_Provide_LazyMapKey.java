/*
 * Key string for the KeyModule entry, equal to FlowRecordVM's fully qualified class name.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class FlowRecordVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static FlowRecordVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.FlowRecordVM";
}
