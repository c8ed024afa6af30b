/*
 * Robolectric tests of MainActivity. It opens on the Scan screen with its toolbar, title and flash
 * item; each drawer entry reaches its screen; the home item toggles the drawer; and Back returns
 * from History to Scan. The start test also draws the whole window to a PNG file.
 */
package com.syvitix.qrcodescanner;

import static com.syvitix.qrcodescanner.TestSupport.idle;
import static com.syvitix.qrcodescanner.TestSupport.open;
import static com.syvitix.qrcodescanner.TestSupport.shown;
import static com.syvitix.qrcodescanner.TestSupport.start;
import static com.syvitix.qrcodescanner.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syvitix.qrcodescanner.activity.BusinessActivity;
import com.syvitix.qrcodescanner.activity.CompanyActivity;
import com.syvitix.qrcodescanner.activity.ContactActivity;
import com.syvitix.qrcodescanner.activity.EmailActivity;
import com.syvitix.qrcodescanner.activity.MainActivity;
import com.syvitix.qrcodescanner.frag.HistoryFragment;
import com.syvitix.qrcodescanner.frag.QRSettingsFragment;
import com.syvitix.qrcodescanner.frag.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The drawer slides as frames are drawn: a second of them, as the screen would draw. */
    private static void drawFrames(MainActivity activity) {
        // Sixty steps of 16 ms, each followed by a draw, give about 960 ms for the slide to
        // finish.
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the window's size, so the whole decor view fits in it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /** The start, as README runs it: also writes a picture of the screen to target/screen.png. */
    @Test
    public void opensOnScanWithToolbarAndFlash() throws Exception {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof ScanFragment);
        assertEquals("Scan", text(activity, R.id.toolbar_tv_title));
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.flash));
        // A height above zero shows that the scanner view has been laid out.
        assertTrue(activity.findViewById(R.id.zxing_barcode_scanner).getHeight() > 0);

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory the tests run in.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void eachListItemReachesItsScreen() {
        MainActivity activity = start();
        Class<?>[] screens = {ScanFragment.class, HistoryFragment.class, QRSettingsFragment.class,
                BusinessActivity.class, CompanyActivity.class, ContactActivity.class, EmailActivity.class};
        for (int entry = 0; entry < screens.length; entry++) {
            open(activity, entry);
            // Entries 0 to 2 are fragments, checked by the class shown. The rest are activities,
            // checked by the class name of the Intent that was started.
            if (entry < 3) {
                assertEquals(screens[entry], shown(activity).getClass());
            } else {
                assertEquals(screens[entry].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void menuIconOpensAndClosesTheDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Two presses of the home item must first open the drawer and then close it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        drawFrames(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        drawFrames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backReturnsToTheScreenBefore() {
        MainActivity activity = start();
        open(activity, 1);
        assertEquals("History", text(activity, R.id.toolbar_tv_title));
        // replaceFragmentWithArgs put History on the back stack, so Back pops it. The first
        // ScanFragment returns, and the title reads Scan again.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof ScanFragment);
        assertEquals("Scan", text(activity, R.id.toolbar_tv_title));
    }
}
