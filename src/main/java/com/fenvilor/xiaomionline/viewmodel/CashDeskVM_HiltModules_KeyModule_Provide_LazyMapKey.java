/*
 * Class name of CashDeskVM, the lazy key for its flag binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CashDeskVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CashDeskVM";

  static CashDeskVM keepFieldType;
}
