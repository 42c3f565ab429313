/*
 * Records AboutVM's class name as the lazy map key, alongside a field typed to AboutVM.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class AboutVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.AboutVM";

  static AboutVM keepFieldType;
}
