/*
 * Reads the text under DATA_TO_ENCODE from the Intent, encodes it as a square QR bitmap with
 * zxing's BarcodeEncoder and shows it in ivGenerated. If encoding throws WriterException, a toast
 * appears instead. The toolbar's back arrow ends the screen the same way Back does.
 */
package com.syvitix.qrcodescanner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.syvitix.qrcodescanner.R;

/**
 * Shows the text that a form sends under "DATA_TO_ENCODE" as a QR code image.
 */
public class ImageGenerateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_generate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gentoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        String data = getIntent().getStringExtra("DATA_TO_ENCODE");
        // The twohundred dimension, in pixels, sets both width and height, so the code is square
        // at that size on every screen density.
        int size = getResources().getDimensionPixelSize(R.dimen.twohundred);
        try {
            // zxing refuses an empty text, and BarcodeEncoder hands that on as a WriterException.
            ((ImageView) findViewById(R.id.ivGenerated)).setImageBitmap(new BarcodeEncoder().encodeBitmap(data, BarcodeFormat.QR_CODE, size, size));
        } catch (WriterException e) {
            // The screen stays open behind the toast, and no bitmap is set on the image view.
            Toast.makeText(this, R.string.cantdisplyqrimage, Toast.LENGTH_SHORT).show();
        }
    }
}
