package com.fenvilor.xiaomionline.ui.widget.scanner;

/**
 * Declares the hook the component uses to inject a QrCodeScannerActivity's members.
 */
public interface QrCodeScannerActivity_GeneratedInjector {
  void injectQrCodeScannerActivity(QrCodeScannerActivity qrCodeScannerActivity);
}
