/*
 * Registers StatisticalReportVM with Hilt. BindsModule puts the instance into the ViewModel map
 * keyed by its class. KeyModule puts true under that same key, marking the class as a view model
 * Hilt can inject.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StatisticalReportVM_HiltModules {
  private StatisticalReportVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StatisticalReportVM.class)
    public abstract ViewModel binds(StatisticalReportVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StatisticalReportVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
