/*
 * Lets the screen that owns a ScanCaptureManager receive each decoded code as a result Intent.
 */
package com.syvitix.qrcodescanner;

import android.content.Intent;

/**
 * Takes the result Intent of one decoded code from ScanCaptureManager.
 */
public interface ScanResultCallback {
    void onScanResult(Intent result);
}
