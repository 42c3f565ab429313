/*
 * Assembles AlarmDetailVM from four injected inputs: an Android Context, a SavedStateHandle, a
 * LocationTrackingViewModel and a DeviceRepoImpl. The factory holds one provider per input and
 * resolves them only inside get(), passing the results to newInstance() in constructor order.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl;
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlarmDetailVM_Factory implements Factory<AlarmDetailVM> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Another view model type, received as a plain constructor argument through its provider.
   */
  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  private final Provider<DeviceRepoImpl> repoImplProvider;

  public AlarmDetailVM_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public AlarmDetailVM get() {
    // Providers are queried left to right in constructor order, once per call. Two get() calls
    // therefore produce two AlarmDetailVM objects, each with freshly requested dependencies.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), locationTrackingViewModelProvider.get(), repoImplProvider.get());
  }

  public static AlarmDetailVM_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider,
      Provider<DeviceRepoImpl> repoImplProvider) {
    return new AlarmDetailVM_Factory(contextProvider, savedStateHandleProvider, locationTrackingViewModelProvider, repoImplProvider);
  }

  /**
   * Takes the four dependencies already resolved, in the same order as the constructor.
   */
  public static AlarmDetailVM newInstance(Context context, SavedStateHandle savedStateHandle,
      LocationTrackingViewModel locationTrackingViewModel, DeviceRepoImpl repoImpl) {
    return new AlarmDetailVM(context, savedStateHandle, locationTrackingViewModel, repoImpl);
  }
}
