/*
 * Supplies the SharedDeviceVM held by SharedModule's single module object to the injection graph,
 * through one factory instance that is built lazily and then shared.
 */
package com.fenvilor.xiaomionline.common.di;

import com.fenvilor.xiaomionline.viewmodel.SharedDeviceVM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedModule_ProvideSharedDeviceVMFactory implements Factory<SharedDeviceVM> {
  @Override
  public SharedDeviceVM get() {
    return provideSharedDeviceVM();
  }

  public static SharedModule_ProvideSharedDeviceVMFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedDeviceVM provideSharedDeviceVM() {
    // Throws if the module method returns null, so a null never reaches an injected field.
    return Preconditions.checkNotNullFromProvides(SharedModule.INSTANCE.provideSharedDeviceVM());
  }

  private static final class InstanceHolder {
    static final SharedModule_ProvideSharedDeviceVMFactory INSTANCE = new SharedModule_ProvideSharedDeviceVMFactory();
  }
}
