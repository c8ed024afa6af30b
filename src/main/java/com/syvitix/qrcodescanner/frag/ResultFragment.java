/*
 * Shows one scanned code: it takes a HistoryItem from the fragment arguments under "qrmodel",
 * parses its content into a typed result with HTML text and action views, and redraws the content
 * as a QR bitmap. onCreateView builds and fills the view only while resultView is null, so a
 * reused fragment keeps its views and does not add the action views twice. The drawn bitmap stays
 * in qrBitmap so the download menu item can write it to external storage and the gallery. A banner
 * ad loads once the container is laid out, and it follows the fragment's pause, resume and destroy
 * calls.
 */
package com.syvitix.qrcodescanner.frag;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvitix.qrcodescanner.HistoryItem;
import com.syvitix.qrcodescanner.ParsedScanResult;
import com.syvitix.qrcodescanner.R;
import com.syvitix.qrcodescanner.ScanResultParser;
import com.syvitix.qrcodescanner.TimeFormatter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ResultFragment extends BaseFragment {

    TextView contentText;
    TextView timeText;
    TextView typeText;
    ImageView qrImage;
    LinearLayout detailLayout;
    /**
     * Starts as an empty item. onCreateView replaces it with the "qrmodel" argument when arguments
     * exist.
     */
    HistoryItem model = new HistoryItem();
    /**
     * Set by populateResult. Its action views are added to detailLayout.
     */
    ParsedScanResult parsedResult;


    /**
     * Kept across onCreateView calls, which is why view lookup and populateResult run only on the
     * first call.
     */
    View resultView;
    /**
     * Stays null until drawQrCode succeeds. While it is null, saveQrImage does nothing.
     */
    Bitmap qrBitmap;


    private AdView adView;
    private FrameLayout adContainer;


    /**
     * The title is shown through tvTitle, not the action bar title. The home button shows the menu
     * icon, and onOptionsItemSelected answers it by closing the drawer.
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        tvTitle.setText("Scan Result");
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setHomeAsUpIndicator(R.drawable.ic_menu);
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Encodes the value at a fixed pixel size and copies each matrix cell into one bitmap pixel.
     * For example, if the dimension resolves to 400 px, that is 160,000 setPixel calls. A
     * WriterException from encode leaves qrBitmap and the image unchanged.
     */
    private void drawQrCode(String value, ImageView qrCodeImageView) throws WriterException {
        Writer writer = new QRCodeWriter();


        // The dimension is resolved to device pixels, so both the matrix and the bitmap are
        // requested at the same square size.
        int size = context.getResources().getDimensionPixelSize(R.dimen.twohundred);
        BitMatrix bitMatrix = writer.encode(value, BarcodeFormat.QR_CODE, size, size);
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // setPixel takes (x, y) and BitMatrix.get takes (x, y) too, so the image is not
                // transposed.
                bmp.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
            }
        }

        if (bmp != null) {
            qrBitmap = bmp;
            qrCodeImageView.setImageBitmap(bmp);


        } else {
            Toast.makeText(context, R.string.cantdisplyqrimage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 2.75 gives 392.7, which is truncated to 392 dp.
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
     * On API 23 and up, asks for write permission first and then read permission, and returns
     * after either request without saving. The image is saved only on a tap made once both are
     * already granted. Below API 23 it saves at once.
     */
    private void saveWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED) {

            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
                return;
            }
            if (readPermission == PackageManager.PERMISSION_GRANTED) {

            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 222);
                return;
            }
            File dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
            dir.mkdirs();
        }


        saveQrImage();
    }

    /**
     * Destroys any earlier AdView first, because onCreateView posts this on every call while
     * resultView is reused.
     */
    private void loadBannerAd() {
        if (adView != null) {
            adView.destroy();
        }
        // Create a new ad view.
        adView = new AdView(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.banner_home_footer));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Runs after the post from onCreateView, so adContainer usually has its laid-out width by
        // now.
        AdSize adSize = computeAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);


        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    /**
     * Writes a JPEG at quality 100, named by the current epoch milliseconds, into the app-named
     * folder. It then inserts the same bitmap into the gallery as a separate entry. The toast
     * appears only if both steps succeed. Otherwise the exception is printed and nothing is shown.
     */
    private void saveQrImage() {
        if (qrBitmap != null) {
            File dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try {
                try (FileOutputStream fout = new FileOutputStream(file)) {
                    qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.flush();
                }
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), qrBitmap, "Screen", "screen");
                Toast.makeText(context, getString(R.string.savedtogallery), Toast.LENGTH_SHORT).show();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs the views from onCreateView and a non-null model. Only the content goes into the Result; the
     * other fields are null and the timestamp is 0.
     */
    public void populateResult() {
        // Time is shown relative to now, using the item's stored timestamp.
        timeText.setText(TimeFormatter.timeAgo(model.getTime(), context));

        Result result = new Result(model.getContent(), null, null, null, 0L);
        parsedResult = ScanResultParser.parse(activity, result);
        // The parser's HTML is rendered into styled text for the content view.
        contentText.setText(Html.fromHtml(parsedResult.getHtml()));
        try {
            drawQrCode(model.getContent(), qrImage);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        typeText.setText(parsedResult.getTypeLabel());
        // Each action view is appended once. Because populateResult runs only when resultView is
        // first built, the views do not repeat.
        for (int i = 0; i < parsedResult.getActionViews().size(); i++) {
            detailLayout.addView(parsedResult.getActionViews().get(i));

        }
        // When the preference has never been set, copying to the clipboard is on.
        if (prefs.getBooleanOrDefault("isCopyclipboard", true)) {
            copyToClipboard(model.getContent());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_show_qr_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only once. Later calls return the same view.
        if (resultView == null) {
            resultView = inflater.inflate(R.layout.fragment_result, container, false);
            contentText = resultView.findViewById(R.id.fragment_detail_tvContent);
            timeText = resultView.findViewById(R.id.fragment_detail_tvTime);
            qrImage = resultView.findViewById(R.id.qrImageRes);
            detailLayout = resultView.findViewById(R.id.activity_detail_ll);
            typeText = resultView.findViewById(R.id.tvType);
            ButterKnife.bind(this, resultView);
            if (getArguments() != null) {
                model = (HistoryItem) getArguments().getSerializable("qrmodel");
                populateResult();

            } else {
                // Without arguments the whole result view is hidden, and model stays the empty
                // default.
                resultView.setVisibility(View.GONE);
            }
        }


        // Looked up on every call, even though the view is reused. The post delays the ad load
        // until after layout.
        adContainer = resultView.findViewById(R.id.avRes);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        setHasOptionsMenu(true);
        setupToolbar();
        return resultView;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both branches still fall through to the superclass call, and its value is returned.
        if (id == android.R.id.home) {
            activity.closeDrawer();

        } else if (id == R.id.menu_download) {

            saveWithPermission();

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Puts the text on the clipboard under the label "QRCode" and confirms with a toast.
     */
    public void copyToClipboard(String message) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("QRCode", message);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, getString(R.string.copiedtoclipboard), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
