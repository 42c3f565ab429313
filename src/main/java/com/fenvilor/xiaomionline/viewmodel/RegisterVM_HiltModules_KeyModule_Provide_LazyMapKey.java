/*
 * Holds RegisterVM's fully qualified name, which serves as its lazy map key.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class RegisterVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.RegisterVM";

  static RegisterVM keepFieldType;
}
