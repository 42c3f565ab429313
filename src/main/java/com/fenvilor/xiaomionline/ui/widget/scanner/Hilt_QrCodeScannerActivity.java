package com.fenvilor.xiaomionline.ui.widget.scanner;

import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.fenvilor.xiaomionline.MyApplication_HiltComponents;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * What Hilt generates for @AndroidEntryPoint, written by hand: the activity component, which
 * injects the activity before onCreate and serves hiltViewModel() on the add-device page.
 */
public abstract class Hilt_QrCodeScannerActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();
  private volatile Object component;
  private final GeneratedComponentManager<Object> componentManager = this::generatedComponent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ((QrCodeScannerActivity_GeneratedInjector) generatedComponent()).injectQrCodeScannerActivity((QrCodeScannerActivity) this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = MyApplication_HiltComponents.activityComponent(this);
        }
      }
    }
    return component;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
