/*
 * Builds DeviceInfoVM for Dagger from three providers: the shared device view model, the upload
 * repository and the device repository. The constructor or create() stores them, and each get()
 * fetches one value from each and passes them to newInstance().
 */
package com.fenvilor.xiaomionline.viewmodel;

import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl;
import com.fenvilor.xiaomionline.data.repository.UploadRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceInfoVM_Factory implements Factory<DeviceInfoVM> {
  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<UploadRepoImpl> uploadRepoImplProvider;

  private final Provider<DeviceRepoImpl> repoImplProvider;

  public DeviceInfoVM_Factory(Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<UploadRepoImpl> uploadRepoImplProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.uploadRepoImplProvider = uploadRepoImplProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public DeviceInfoVM get() {
    // Called in parameter order on every get(), so each call returns a new DeviceInfoVM.
    return newInstance(sharedDeviceVMProvider.get(), uploadRepoImplProvider.get(), repoImplProvider.get());
  }

  /**
   * Returns a new factory each call.
   */
  public static DeviceInfoVM_Factory create(
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<UploadRepoImpl> uploadRepoImplProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    return new DeviceInfoVM_Factory(sharedDeviceVMProvider, uploadRepoImplProvider, repoImplProvider);
  }

  /**
   * Builds directly from dependencies already in hand, skipping the providers.
   */
  public static DeviceInfoVM newInstance(SharedDeviceVM sharedDeviceVM,
      UploadRepoImpl uploadRepoImpl, DeviceRepoImpl repoImpl) {
    return new DeviceInfoVM(sharedDeviceVM, uploadRepoImpl, repoImpl);
  }
}
