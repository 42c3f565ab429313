/*
 * Registers ContactUsVM under its class key twice: BindsModule maps it to ViewModel, and KeyModule
 * maps it to a flag that is always true.
 */
package com.fenvilor.xiaomionline.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactUsVM_HiltModules {
  private ContactUsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactUsVM.class)
    public abstract ViewModel binds(ContactUsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactUsVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
