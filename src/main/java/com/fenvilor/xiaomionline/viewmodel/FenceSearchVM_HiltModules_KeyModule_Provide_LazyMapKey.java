/*
 * Gives the KeyModule entry the same FenceSearchVM class-name key as the BindsModule entry.
 */
package com.fenvilor.xiaomionline.viewmodel;

public final class FenceSearchVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static FenceSearchVM keepFieldType;

  public static String lazyClassKeyName = "com.fenvilor.xiaomionline.viewmodel.FenceSearchVM";
}
