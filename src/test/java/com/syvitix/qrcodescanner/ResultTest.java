/*
 * Robolectric tests of ResultFragment, opened the way Scan and History open it: a HistoryItem in a
 * Bundle under "qrmodel", passed through replaceFragmentWithArgs. They check the shown text, time,
 * type and QR image, the action button's Intent, the copy to the clipboard and the image download.
 * JUnit makes a new instance of the class for each test, so every test gets its own MainActivity.
 */
package com.syvitix.qrcodescanner;

import static com.syvitix.qrcodescanner.TestSupport.idle;
import static com.syvitix.qrcodescanner.TestSupport.start;
import static com.syvitix.qrcodescanner.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.qrcodescanner.activity.MainActivity;
import com.syvitix.qrcodescanner.frag.ResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    private final MainActivity activity = start();

    /** Opens a scan on the Result screen as the Scan and History screens do. */
    private void show(String content) {
        HistoryItem item = new HistoryItem();
        item.setContent(content);
        item.setTime(System.currentTimeMillis());
        Bundle args = new Bundle();
        args.putSerializable("qrmodel", item);
        // The fragment goes on the back stack over Scan. idle() follows so the committed
        // transaction has run before the checks.
        activity.replaceFragmentWithArgs(new ResultFragment(), args);
        idle();
    }

    /** Presses the detail button and returns the Intent it started. */
    private Intent pressDetailButton() {
        ((LinearLayout) activity.findViewById(R.id.activity_detail_ll)).getChildAt(0).performClick();
        // The button that ScanResultParser makes is the layout's first child; the Intent returned
        // is the one its click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String clipboard() {
        // Reads the text of the first item in the current primary clip.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void linkShowsContentTimeTypeAndQrCodeAndButtonOpensIt() throws Exception {
        // The & and ? would change under HTML if they were not escaped; the content view must show
        // them as typed.
        show("https://example.com/a?b=1&c=2");
        assertEquals("https://example.com/a?b=1&c=2", text(activity, R.id.fragment_detail_tvContent));
        assertEquals("Just now", text(activity, R.id.fragment_detail_tvTime));
        assertEquals("URL", text(activity, R.id.tvType));
        assertEquals("https://example.com/a?b=1&c=2", TestSupport.read(activity.findViewById(R.id.qrImageRes)));
        Intent opened = pressDetailButton();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/a?b=1&c=2"), opened.getData());
    }

    @Test
    public void plainTextKeepsItsLinesAndButtonSharesIt() throws Exception {
        show("hello\nworld");
        assertEquals("hello\nworld", text(activity, R.id.fragment_detail_tvContent));
        assertEquals("Text", text(activity, R.id.tvType));
        assertEquals("hello\nworld", TestSupport.read(activity.findViewById(R.id.qrImageRes)));
        // The button started a chooser, so the share Intent is the one wrapped in its EXTRA_INTENT
        // extra.
        Intent share = pressDetailButton().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("hello\nworld", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copiesToTheClipboardOnlyWhileTheSettingIsOn() {
        show("first");
        // Opening the screen copies the text while the setting has not yet been written.
        assertEquals("first", clipboard());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        new AppPreferences(activity).putBoolean("isCopyclipboard", false);
        show("second");
        // With the setting off, the clipboard still holds the first text.
        assertEquals("first", clipboard());
    }

    @Test
    public void downloadSavesTheQrImageOnlyWithStoragePermission() {
        show("hello");
        File folder = new File(Environment.getExternalStorageDirectory(), "QR Scanner");
        shadowOf(activity).clickMenuItem(R.id.menu_download);
        // The low 16 bits hold the code the request was made with; & 0xffff drops whatever a
        // fragment's request adds above them.
        assertEquals(222, shadowOf(activity).getLastRequestedPermission().requestCode & 0xffff);
        // Without the permission nothing is written, so the folder is either missing or empty.
        assertFalse(folder.exists() && folder.list().length > 0);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.menu_download);
        // Once the permission is granted, one JPEG file is written to the folder and a row is
        // inserted into the MediaStore images table.
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0].endsWith(".jpg"));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
    }
}
