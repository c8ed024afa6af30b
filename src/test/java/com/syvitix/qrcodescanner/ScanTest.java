/*
 * Drives MainActivity under Robolectric as a user would. A decoded QR result is pushed straight
 * into the barcode view's callback, and the tests then check the beep, the vibration, the stored
 * history and the fragment shown. Other tests cover the camera-permission flow, the flash toolbar
 * item and the settings switches. Each test writes any preferences it needs before starting its
 * own activity through TestSupport.start, since the app reads them while starting.
 */
package com.syvitix.qrcodescanner;

import static com.syvitix.qrcodescanner.TestSupport.idle;
import static com.syvitix.qrcodescanner.TestSupport.open;
import static com.syvitix.qrcodescanner.TestSupport.shown;
import static com.syvitix.qrcodescanner.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.view.MenuItem;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.syvitix.qrcodescanner.activity.MainActivity;
import com.syvitix.qrcodescanner.frag.ResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Robolectric gives each test a fresh application and clears its shared preferences, so values
     * written through prefs never carry over between tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);
    /**
     * JUnit makes a new instance per test, so the count starts at zero.
     */
    private int beeps;

    @Before
    public void deviceCanPlayTheBeep() {
        // ShadowMediaPlayer asks this provider whenever the app sets a data source, so counting
        // calls counts sounds loaded. Returning default media info lets setting the source go
        // ahead instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            beeps++;
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    private static BarcodeView barcodeView(MainActivity activity) {
        return ((CompoundBarcodeView) activity.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
    }

    /** The callback that the barcode view hands each decoded frame; null until scanning starts. */
    private static BarcodeCallback camera(MainActivity activity) {
        // Reading the private field lets a test feed a result by hand, with no camera frames.
        return ReflectionHelpers.getField(barcodeView(activity), "callback");
    }

    @Test
    public void decodedCodeBeepsVibratesIsStoredAndOpensOnResult() throws Exception {
        // Granted before start so the activity begins scanning rather than asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = start();
        assertTrue(barcodeView(activity).getCameraSettings().isAutoFocusEnabled());
        camera(activity).barcodeResult(new BarcodeResult(TestSupport.scan("https://example.com"), null));
        // Runs the work the callback posted, such as the fragment change, before the checks.
        idle();

        assertEquals(1, beeps);
        // The shadow reports the length of the last vibration; 0 would mean none was asked for.
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        ArrayList<HistoryItem> items = new HistoryDatabase(activity).getAllItems();
        assertEquals(1, items.size());
        assertEquals("https://example.com", items.get(0).getContent());
        assertTrue(shown(activity) instanceof ResultFragment);
        // The result screen gets the scanned item as a Serializable argument under qrmodel.
        assertEquals("https://example.com", ((HistoryItem) shown(activity).getArguments().getSerializable("qrmodel")).getContent());
    }

    @Test
    public void settingsTurnedOffLeaveOutAutofocusBeepAndVibrate() throws Exception {
        // Written before start so the activity reads false for all three while it sets up.
        prefs.putBoolean("isautofocus", false);
        prefs.putBoolean("isbeep", false);
        prefs.putBoolean("isvibrate", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = start();
        assertFalse(barcodeView(activity).getCameraSettings().isAutoFocusEnabled());
        camera(activity).barcodeResult(new BarcodeResult(TestSupport.scan("hello"), null));
        idle();

        assertEquals(0, beeps);
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(shown(activity) instanceof ResultFragment);
    }

    @Test
    public void withoutPermissionItAsksAndStartsOnlyWhenGranted() {
        // Each answer runs on a new activity: a denial must leave the callback null, and a grant
        // must start scanning.
        int[][] answers = {{PackageManager.PERMISSION_DENIED}, {PackageManager.PERMISSION_GRANTED}};
        for (int[] answer : answers) {
            MainActivity activity = start();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Only the low 16 bits hold the code the app passed; the mask drops any bits the
            // fragment machinery adds above them.
            assertEquals(229, request.requestCode & 0xffff);
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
            assertNull(camera(activity));
            // Robolectric doesn't answer the request itself, so the test hands the activity the
            // result.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answer);
            assertEquals(answer[0] == PackageManager.PERMISSION_GRANTED, camera(activity) != null);
        }
    }

    @Test
    public void flashItemTurnsTheTorchOnAndOffAndRemembersIt() {
        MainActivity activity = start();
        boolean[] torch = {false};
        ((DecoratedBarcodeView) activity.findViewById(R.id.zxing_barcode_scanner)).setTorchListener(new DecoratedBarcodeView.TorchListener() {
            public void onTorchOn() {
                torch[0] = true;
            }

            public void onTorchOff() {
                torch[0] = false;
            }
        });
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem flash = toolbar.getMenu().findItem(R.id.flash);
        // The first tap turns the torch on and the second turns it off. Each pass checks the
        // listener, the stored flashstate and which drawable the icon came from.
        for (boolean on : new boolean[]{true, false}) {
            toolbar.getMenu().performIdentifierAction(R.id.flash, 0);
            assertEquals(on, torch[0]);
            assertEquals(on, prefs.getBoolean("flashstate"));
            assertEquals(on ? R.drawable.ic_flash_on : R.drawable.ic_flash_off, shadowOf(flash.getIcon()).getCreatedFromResId());
        }
    }

    @Test
    public void settingsScreenShowsStoredValuesAndStoresChanges() {
        prefs.putBoolean("isbeep", false);
        MainActivity activity = start();
        // Index 2 of the drawer list opens the settings screen holding these switches.
        open(activity, 2);
        SwitchCompat beep = activity.findViewById(R.id.activity_setting_cb_beep);
        SwitchCompat vibrate = activity.findViewById(R.id.activity_setting_cb_vibrate);
        assertFalse(beep.isChecked());
        // Nothing was stored for vibrate, so its switch starts on.
        assertTrue(vibrate.isChecked());
        beep.performClick();
        vibrate.performClick();
        assertTrue(prefs.getBoolean("isbeep"));
        // With a default of true, this passes only if the click stored false.
        assertFalse(prefs.getBooleanOrDefault("isvibrate", true));
    }
}
