/*
 * Builds StatisticalReportVM for Dagger from four providers: a Context, the shared device view
 * model, the statistical report repository and the alarm repository. get resolves each provider in
 * turn and passes the results to newInstance. newInstance calls the constructor, so every get
 * yields a new view model.
 */
package com.fenvilor.xiaomionline.viewmodel;

import android.content.Context;

import com.fenvilor.xiaomionline.data.repository.AlarmRepoImpl;
import com.fenvilor.xiaomionline.data.repository.StatisticalReportRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StatisticalReportVM_Factory implements Factory<StatisticalReportVM> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedDeviceVM> sharedDeviceVMProvider;

  private final Provider<StatisticalReportRepoImpl> repoImplProvider;

  private final Provider<AlarmRepoImpl> alarmRepoImplProvider;

  public StatisticalReportVM_Factory(Provider<Context> contextProvider,
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<StatisticalReportRepoImpl> repoImplProvider,
      Provider<AlarmRepoImpl> alarmRepoImplProvider) {
    this.contextProvider = contextProvider;
    this.sharedDeviceVMProvider = sharedDeviceVMProvider;
    this.repoImplProvider = repoImplProvider;
    this.alarmRepoImplProvider = alarmRepoImplProvider;
  }

  @Override
  public StatisticalReportVM get() {
    // The argument order is context, shared view model, report repository, alarm repository.
    // Swapping the two repository providers would not compile, because their types differ.
    return newInstance(contextProvider.get(), sharedDeviceVMProvider.get(), repoImplProvider.get(), alarmRepoImplProvider.get());
  }

  public static StatisticalReportVM_Factory create(Provider<Context> contextProvider,
      Provider<SharedDeviceVM> sharedDeviceVMProvider,
      Provider<StatisticalReportRepoImpl> repoImplProvider,
      Provider<AlarmRepoImpl> alarmRepoImplProvider) {
    return new StatisticalReportVM_Factory(contextProvider, sharedDeviceVMProvider, repoImplProvider, alarmRepoImplProvider);
  }

  /**
   * Accepts already resolved dependencies, so the four-argument constructor call appears in this
   * one place, used by both get and any direct caller.
   */
  public static StatisticalReportVM newInstance(Context context, SharedDeviceVM sharedDeviceVM,
      StatisticalReportRepoImpl repoImpl, AlarmRepoImpl alarmRepoImpl) {
    return new StatisticalReportVM(context, sharedDeviceVM, repoImpl, alarmRepoImpl);
  }
}
