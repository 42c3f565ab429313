/*
 * Creates StayDetailVM for Dagger from a Context provider, a saved state handle provider and a
 * location tracking view model provider. get resolves all three in constructor order and hands
 * them to newInstance, so each call returns a new StayDetailVM. The factory holds only the
 * providers, never a built view model.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StayDetailVM_Factory implements Factory<StayDetailVM> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;

  public StayDetailVM_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.locationTrackingViewModelProvider = locationTrackingViewModelProvider;
  }

  @Override
  public StayDetailVM get() {
    // Each provider's get runs on every call here, so a provider that builds a new value gives
    // each view model its own copy.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), locationTrackingViewModelProvider.get());
  }

  public static StayDetailVM_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationTrackingViewModel> locationTrackingViewModelProvider) {
    return new StayDetailVM_Factory(contextProvider, savedStateHandleProvider, locationTrackingViewModelProvider);
  }

  /**
   * Lets a caller that already holds the context, saved state and tracking view model build
   * StayDetailVM directly, with no providers.
   */
  public static StayDetailVM newInstance(Context context, SavedStateHandle savedStateHandle,
      LocationTrackingViewModel locationTrackingViewModel) {
    return new StayDetailVM(context, savedStateHandle, locationTrackingViewModel);
  }
}
