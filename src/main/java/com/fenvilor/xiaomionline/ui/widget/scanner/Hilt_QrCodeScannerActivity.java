/*
 * Injects QrCodeScannerActivity's members through its component when the activity is created.
 */
package com.fenvilor.xiaomionline.ui.widget.scanner;

import android.os.Bundle;
import com.fenvilor.xiaomionline.MyApplication_HiltComponents;

/**
 * What Hilt generates for @AndroidEntryPoint, written by hand: the activity component, which
 * injects the activity before onCreate and serves hiltViewModel() on the add-device page.
 */
public abstract class Hilt_QrCodeScannerActivity extends MyApplication_HiltComponents.EntryPointActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ((QrCodeScannerActivity_GeneratedInjector) generatedComponent()).injectQrCodeScannerActivity((QrCodeScannerActivity) this);
    // Injection runs before super.onCreate, so injected members are already set while the
    // superclass restores state and builds the activity.
    super.onCreate(savedInstanceState);
  }
}
