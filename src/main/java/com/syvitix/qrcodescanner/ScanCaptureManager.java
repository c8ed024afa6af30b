/*
 * Overrides CaptureManager's decode so that one decoded code beeps or vibrates and is then handed,
 * as the Intent built by resultIntent, to a ScanResultCallback. The caller builds the manager on a
 * DecoratedBarcodeView, sets the callback and the beep, vibrate and autofocus switches, and then
 * calls decode. decodeSingle stops after one code, so decode has to be called again to read
 * another.
 */
package com.syvitix.qrcodescanner;

import android.app.Activity;

import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * A CaptureManager that stays in its activity: the one code it decodes goes as the result Intent to
 * the callback set with setResultCallback(), not back to a caller, and beep, vibrate and autofocus
 * are set here.
 */
public class ScanCaptureManager extends CaptureManager {

    private final DecoratedBarcodeView barcodeView;
    private final BeepManager beepManager;
    /**
     * Null until setResultCallback is called. A code read while it is null still beeps, but its
     * result is dropped.
     */
    private ScanResultCallback resultCallback;

    public ScanCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.barcodeView = barcodeView;
        beepManager = new BeepManager(activity);
    }

    @Override
    public void decode() {
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                beepManager.playBeepSoundAndVibrate();
                if (resultCallback != null) {
                    // The barcode image path is passed as null, so the Intent names no saved
                    // image.
                    resultCallback.onScanResult(resultIntent(result, null));
                }
            }
        });
    }

    public void setAutoFocusEnabled(boolean autoFocus) {
        barcodeView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(autoFocus);
    }

    public void setBeepEnabled(boolean beep) {
        beepManager.setBeepEnabled(beep);
    }

    public void setVibrateEnabled(boolean vibrate) {
        beepManager.setVibrateEnabled(vibrate);
    }

    public void setResultCallback(ScanResultCallback callback) {
        resultCallback = callback;
    }
}
