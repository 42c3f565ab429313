/*
 * Builds TravelDetailVM for Dagger. The constructor stores three providers, and each get() call
 * pulls a value from each one in parameter order and hands them to newInstance. create() is the
 * static entry point that wraps the given providers. newInstance lets a caller that already holds
 * the dependencies build the view model directly.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TravelDetailVM_Factory implements Factory<TravelDetailVM> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  public TravelDetailVM_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
  }

  @Override
  public TravelDetailVM get() {
    // The providers are asked on every call and newInstance always uses new, so each result is a
    // separate TravelDetailVM. Whether the Context or LocationTrackingViewModel is shared depends
    // on those providers' own scoping.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), locationTrackingViewModelProvider.get());
  }

  public static TravelDetailVM_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    return new TravelDetailVM_Factory(contextProvider, savedStateHandleProvider, locationTrackingViewModelProvider);
  }

  public static TravelDetailVM newInstance(Context context, SavedStateHandle savedStateHandle,
      LocationTrackingViewModel locationTrackingViewModel) {
    return new TravelDetailVM(context, savedStateHandle, locationTrackingViewModel);
  }
}
