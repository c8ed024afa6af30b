/*
 * Helpers that start MainActivity, tap its drawer, find the fragment shown and run queued
 * main-thread work. The zxing helpers turn text into a decoded QR Result, and read an ImageView's
 * bitmap back to text. scan and read both end in decode, so a test sees what a camera would.
 */
package com.syvitix.qrcodescanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvitix.qrcodescanner.activity.MainActivity;

import org.robolectric.Robolectric;

/** Test helpers: the app started and driven as a person would, and QR codes made and read with zxing. */
final class TestSupport {

    static MainActivity start() {
        // setup drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps an entry of the drawer's list, in the order of R.array.nav_items. */
    static void open(MainActivity activity, int entry) {
        ListView list = activity.findViewById(R.id.nav_list);
        // With no row view, the list still calls its item listener with this position, which is
        // passed as the id too.
        list.performItemClick(null, entry, entry);
        idle();
    }

    static Fragment shown(MainActivity activity) {
        // The fragment now in the container, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Robolectric's main looper runs posted work only when told to; this runs all of it that
        // is due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Result decode(int width, int height, int[] pixels) throws Exception {
        // HybridBinarizer turns the pixels black or white; the reader throws if it finds no QR
        // code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
    }

    /** What a camera would decode from a printed QR code of this text. */
    static Result scan(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        // Pixels are row-major, so i % 200 is x and i / 200 is y: i = 201 is (1, 1). Set modules
        // become opaque black and the others opaque white.
        for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        return decode(200, 200, pixels);
    }

    /** The text of the QR code that an ImageView shows. */
    static String read(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so rows are packed one after another.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return decode(bitmap.getWidth(), bitmap.getHeight(), pixels).getText();
    }
}
