package com.journeyapps.barcodescanner;

import android.app.Activity;

import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.o.f_2;

/**
 * A CaptureManager that stays in its activity: the one code it decodes goes as the result Intent to
 * the callback set with v(), not back to a caller, and beep, vibrate and autofocus are set here.
 */
public class d_2 extends CaptureManager {

    private final DecoratedBarcodeView barcodeView;
    private final BeepManager beepManager;
    private f_2 resultCallback;

    public d_2(Activity activity, DecoratedBarcodeView barcodeView) {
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
                    resultCallback.a(resultIntent(result, null));
                }
            }
        });
    }

    public void s(boolean autoFocus) {
        barcodeView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(autoFocus);
    }

    public void t(boolean beep) {
        beepManager.setBeepEnabled(beep);
    }

    public void u(boolean vibrate) {
        beepManager.setVibrateEnabled(vibrate);
    }

    public void v(f_2 callback) {
        resultCallback = callback;
    }
}
