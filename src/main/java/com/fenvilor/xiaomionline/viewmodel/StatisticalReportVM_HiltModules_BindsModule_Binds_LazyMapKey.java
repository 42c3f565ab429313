/*
 * Holds StatisticalReportVM's fully qualified name as the lazy key for its binds entry.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class StatisticalReportVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.StatisticalReportVM";

  static StatisticalReportVM keepFieldType;
}
