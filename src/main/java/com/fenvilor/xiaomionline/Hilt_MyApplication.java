/*
 * Gives the application one singleton component, built by the lambda on the first
 * generatedComponent() call and returned unchanged on every later call; EntryPointActivity casts
 * getApplication() to GeneratedComponentManagerHolder and reaches SingletonC through this method.
 */
package com.fenvilor.xiaomionline;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * What Hilt generates for @HiltAndroidApp, written by hand: the application holds the singleton
 * component, which EntryPoints and the activities reach through generatedComponent().
 */
public abstract class Hilt_MyApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The lambda hands this application to SingletonC, which passes it to every view model whose
   * factory takes an Application.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(() -> new MyApplication_HiltComponents.SingletonC(Hilt_MyApplication.this));

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}
