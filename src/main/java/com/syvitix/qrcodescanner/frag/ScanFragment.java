/*
 * Runs the live camera scanner and passes each decoded code to a ResultFragment. onCreateView
 * builds the view once (ads, history database, barcode view, saved torch state), then checks
 * camera permission on every call. Scanning starts right away, or later from
 * onRequestPermissionsResult. startScanning replaces any earlier capture manager, applies the
 * autofocus, beep and vibrate preferences, and registers a callback that turns the result intent
 * into a ScanRecord. It stores that record in history and replaces this fragment with a
 * ResultFragment. The "flashstate" preference, the flash menu icon and the barcode view's torch
 * are kept in step.
 */
package com.syvitix.qrcodescanner.frag;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.syvitix.qrcodescanner.HistoryDatabase;
import com.syvitix.qrcodescanner.HistoryItem;
import com.syvitix.qrcodescanner.R;
import com.syvitix.qrcodescanner.ScanCaptureManager;
import com.syvitix.qrcodescanner.ScanRecord;
import com.syvitix.qrcodescanner.ScanResultCallback;

public class ScanFragment extends BaseFragment {
    /**
     * Must match the case in onRequestPermissionsResult, or a granted permission never starts scanning.
     */
    private static final int My_CAMERA_PERMISSION_CODE = 229;

    /**
     * Created once per root view, and reused by startScanning and the torch toggle.
     */
    CompoundBarcodeView barcodeView;
    /**
     * Receives one row for each successful scan, written in the result callback.
     */
    HistoryDatabase history;
    /**
     * Null until startScanning runs. Every lifecycle forward checks it for null for that reason.
     */
    ScanCaptureManager captureManager;
    /**
     * Below API 23 permissions are granted at install, so scanning starts at once. On API 23 and
     * up without camera permission, scanning waits for the onRequestPermissionsResult call.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, My_CAMERA_PERMISSION_CODE);
            }
            else {
                // You can use the API that requires the permission.
                startScanning();
            }

        }
        else {
            // You can use the API that requires the permission.
            startScanning();
        }
    }


    /**
     * Created only once, because loadBannerAd is posted only while rootView is first built.
     */
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to dp for the adaptive banner. A container not yet
     * laid out falls back to the full screen width.
     */
    private AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

    }

    /**
     * Can run on every onCreateView, so an earlier manager is destroyed before a new one takes
     * over the same barcode view. The manager is set up from the activity's intent with no saved
     * state, and decode starts before the preferences are applied.
     */
    private void startScanning() {
        // Auto torch is turned off, so the torch changes only through the flash menu item and the
        // saved state.
        barcodeView.getBarcodeView().getCameraSettings().setAutoTorchEnabled(false);
        barcodeView.getBarcodeView().setDrawingCacheEnabled(true);
        barcodeView.setStatusText("");
        if (captureManager != null) {
            captureManager.onDestroy();
        }
        captureManager = new ScanCaptureManager(activity, barcodeView);
        captureManager.initializeFromIntent(activity.getIntent(), null);
        captureManager.decode();
        // Autofocus, beep and vibrate are each on when their preference has never been set.
        if (prefs.getBooleanOrDefault("isautofocus", true)) {
            captureManager.setAutoFocusEnabled(true);
        } else {
            captureManager.setAutoFocusEnabled(false);
        }
        if (prefs.getBooleanOrDefault("isbeep", true)) {
            captureManager.setBeepEnabled(true);
        } else {
            captureManager.setBeepEnabled(false);
        }
        if (prefs.getBooleanOrDefault("isvibrate", true)) {
            captureManager.setVibrateEnabled(true);
        } else {
            captureManager.setVibrateEnabled(false);
        }

        captureManager.setResultCallback(new ScanResultCallback() {
            @Override
            public void onScanResult(Intent intent) {
                // The same four values from record go both to the history table and to the
                // HistoryItem that is passed on.
                ScanRecord record = parseScanResult(intent);
                // The scan time is the moment the callback runs, not a value read from the intent.
                record.setTime(System.currentTimeMillis());
                Log.e("Result", "" + record.toString());
                history.addHistory(record.getContents(), record.getFormatName(), record.getTime(), record.getDetails());
                HistoryItem historyItem = new HistoryItem();
                historyItem.setContent(record.getContents());
                historyItem.setFormat(record.getFormatName());
                historyItem.setTime(record.getTime());
                historyItem.setDetails(record.getDetails());
                Bundle model = new Bundle();
                model.putSerializable("qrmodel", historyItem);
                // The new ResultFragment reads this bundle under the same "qrmodel" key.
                activity.replaceFragmentWithArgs(new ResultFragment(), model);

            }
        });
    }

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        tvTitle.setText(R.string.nav_scan);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Posted from onCreateView, so adContainer has normally been laid out when computeAdSize reads
     * its width.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.banner_home_footer));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = computeAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);


        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.scan, menu);
        // The icon shows the saved torch state. When the preference is unset, the icon shows off.
        menu.findItem(R.id.flash).setIcon(prefs.getBooleanOrDefault("flashstate", false) ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and set up only once. Later calls skip straight to the permission
        // check.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_scan, container, false);
            ButterKnife.bind(this, rootView);

            // The listener is empty, and the banner load does not wait for initialization to
            // finish.
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            adContainer = rootView.findViewById(R.id.avScan);
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });

            history = new HistoryDatabase(activity);
            barcodeView = rootView.findViewById(R.id.zxing_barcode_scanner);
            // A new barcode view starts with the torch off, so a saved "on" turns it on again.
            if (prefs.getBooleanOrDefault("flashstate", false)) {
                barcodeView.setTorchOn();
            }

        }

        // Any exception from the permission check or from starting scanning is printed, and the
        // view is still returned.
        try {


            checkCameraPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setHasOptionsMenu(true);
        setupToolbar();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captureManager != null) {
            captureManager.onDestroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The two checks are independent ifs, and every item still reaches the superclass call.
        if (id == android.R.id.home) {
            activity.closeDrawer();
        }
        if (id == R.id.flash) {

            // Flips the saved state and keeps the icon, preference and torch together. For
            // example, with saved false, the icon becomes on, true is stored and the torch turns
            // on.
            if (!prefs.getBooleanOrDefault("flashstate", false)) {
                item.setIcon(R.drawable.ic_flash_on);
                prefs.putBoolean("flashstate", true);
                barcodeView.setTorchOn();

            } else {
                item.setIcon(R.drawable.ic_flash_off);
                prefs.putBoolean("flashstate", false);
                barcodeView.setTorchOff();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureManager != null) {
            captureManager.onPause();
        }
        if (adView != null) {
            adView.pause();
        }

    }

    /**
     * Collects the standard ZXing result extras. A missing string or byte extra comes back as
     * null. Orientation uses Integer.MIN_VALUE to mean absent, so a result without that extra gets
     * a null orientation.
     */
    public ScanRecord parseScanResult(Intent intent) {
        String contents = intent.getStringExtra("SCAN_RESULT");
        String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
        byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
        int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
        Integer orientation = intentOrientation == Integer.MIN_VALUE ? null : intentOrientation;
        String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
        String barcodeImagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
        return new ScanRecord(contents, formatName, rawBytes, orientation, errorCorrectionLevel, barcodeImagePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled here. Any other code goes to the superclass.
        switch (requestCode) {
            case My_CAMERA_PERMISSION_CODE:
                // An empty grantResults array means the request was cancelled. In that case, or on
                // denial, nothing starts until checkCameraPermission asks again on the next onCreateView.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanning();
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The capture manager and the ad resume only if they were already created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (captureManager != null) {
            captureManager.onResume();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The capture manager adds its own state to the same bundle after the superclass.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
    }
}
