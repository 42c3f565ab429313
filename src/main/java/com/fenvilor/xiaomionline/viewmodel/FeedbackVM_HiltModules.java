/*
 * Binds FeedbackVM into Dagger's ViewModel map and adds true for the same lazy class key in a
 * second map. Both nested modules have private constructors, so neither can be instantiated from
 * outside.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedbackVM_HiltModules {
  private FeedbackVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedbackVM.class)
    public abstract ViewModel binds(FeedbackVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedbackVM.class)
    @SuppressWarnings("unchecked")
    public static boolean provide() {
      return true;
    }
  }
}
