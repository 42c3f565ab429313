/*
 * Provides LocationTrackingViewModel instances with no dependencies, so each get() builds a new
 * one. AlarmDetailVM_Factory requests this type through a Provider, and create() returns one
 * shared factory.
 */
package com.fenvilor.xiaomionline.map.model;

import dagger.internal.Factory;

public final class LocationTrackingViewModel_Factory implements Factory<LocationTrackingViewModel> {
  @Override
  public LocationTrackingViewModel get() {
    return newInstance();
  }

  public static LocationTrackingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationTrackingViewModel newInstance() {
    return new LocationTrackingViewModel();
  }

  private static final class InstanceHolder {
    static final LocationTrackingViewModel_Factory INSTANCE = new LocationTrackingViewModel_Factory();
  }
}
