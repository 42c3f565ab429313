/*
 * Binds FlowRecordVM into Hilt's ViewModel map by lazy class key, and puts true under the same key
 * in a second, Boolean map.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FlowRecordVM_HiltModules {
  private FlowRecordVM_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(FlowRecordVM.class)
    public abstract ViewModel binds(FlowRecordVM vm);
  }

  /**
   * The module is concrete and has only static members; the private constructor means Dagger calls
   * provide() statically.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(FlowRecordVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
