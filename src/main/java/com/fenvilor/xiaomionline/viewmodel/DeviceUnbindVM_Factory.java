/*
 * Builds a new DeviceUnbindVM each time get is called. It pulls a shared device view model, a
 * saved state handle, a device repository and an account repository from the four providers it
 * stored at construction. The constructor and create only store these providers, so nothing is
 * resolved until get runs. newInstance is the direct path for values that are already resolved,
 * and get goes through it, so both routes end at the same constructor.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl;
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceUnbindVM_Factory implements Factory<DeviceUnbindVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeviceRepoImpl> deviceRepoProvider;

  private final Provider<AccountRepoImpl> accountRepoProvider;

  public DeviceUnbindVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceRepoImpl> deviceRepoProvider, Provider<AccountRepoImpl> accountRepoProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deviceRepoProvider = deviceRepoProvider;
    this.accountRepoProvider = accountRepoProvider;
  }

  @Override
  public DeviceUnbindVM get() {
    // Java evaluates the four provider calls left to right before the constructor runs, so two
    // calls to get produce two separate view models.
    return newInstance(sharedDeviceVMProvider.get(), savedStateHandleProvider.get(), deviceRepoProvider.get(), accountRepoProvider.get());
  }

  public static DeviceUnbindVM_Factory create(
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeviceRepoImpl> deviceRepoProvider, Provider<AccountRepoImpl> accountRepoProvider) {
    return new DeviceUnbindVM_Factory(sharedDeviceVMProvider, savedStateHandleProvider, deviceRepoProvider, accountRepoProvider);
  }

  public static DeviceUnbindVM newInstance(SharedDeviceVM sharedDeviceVM,
      SavedStateHandle savedStateHandle, DeviceRepoImpl deviceRepo, AccountRepoImpl accountRepo) {
    return new DeviceUnbindVM(sharedDeviceVM, savedStateHandle, deviceRepo, accountRepo);
  }
}
