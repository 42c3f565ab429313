/*
 * Class name of CashDeskVM, the lazy key for its ViewModel binding.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class CashDeskVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.CashDeskVM";

  static CashDeskVM keepFieldType;
}
