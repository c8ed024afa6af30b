/*
 * Lets the user switch beep, vibrate, copy to clipboard and auto focus on or off, stored as
 * booleans in AppPreferences, and shows a banner ad. onCreateView inflates and binds once, loads
 * the saved values into the switches and only then attaches the shared listener, which writes each
 * change under the matching key. The banner is built after layout and follows the fragment's
 * pause, resume and destroy.
 */
package com.syvitix.qrcodescanner.frag;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syvitix.qrcodescanner.R;

public class QRSettingsFragment extends BaseFragment {
    View settingsView;

    @BindView(R.id.activity_setting_cb_beep)
    SwitchCompat cbxBeep;
    @BindView(R.id.activity_setting_cb_vibrate)
    SwitchCompat cbxVibrate;
    @BindView(R.id.activity_setting_cb_copy_to_clipboard)
    SwitchCompat cbxCopyClipBoard;
    @BindView(R.id.activity_setting_cb_use_auto_focus)
    SwitchCompat cbxAutoFocus;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Maps the switch id to the preference key; these keys must match the ones read in
     * loadSettings. An unknown id returns before anything is written.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String key = "";
            switch (buttonView.getId()) {
                case R.id.activity_setting_cb_beep: {
                    key = "isbeep";
                    break;
                }
                case R.id.activity_setting_cb_use_auto_focus:
                    key = "isautofocus";
                    break;
                case R.id.activity_setting_cb_vibrate:
                    key = "isvibrate";
                    break;
                case R.id.activity_setting_cb_copy_to_clipboard:
                    key = "isCopyclipboard";
                    break;
                default:
                    return;
            }
            prefs.putBoolean(key, isChecked);
        }
    };


    /**
     * Converts the container width in pixels to dp for an adaptive banner; for example 720 px at
     * density 2.0 gives 360 dp.
     */
    private AdSize createAdSize() {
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
     * Destroys any earlier banner first, since each onCreateView posts a new load on the kept
     * view.
     */
    private void loadAd() {
        if (this.adView != null)
            this.adView.destroy();
        this.adView = new AdView(activity);
        this.adView.setAdUnitId(this.activity.getResources().getString(R.string.banner_home_footer));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        AdSize adSize = createAdSize();
        this.adView.setAdSize(adSize);
         AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }


    /**
     * The title appears in tvTitle, and the home button shows the menu icon that closes the
     * drawer.
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        tvTitle.setText(R.string.nav_setting);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // settingsView is kept, so binding, loading and listener setup happen only on the first
        // call.
        if (settingsView == null) {
            settingsView = inflater.inflate(R.layout.fragment_setting, container, false);
            ButterKnife.bind(this, settingsView);
            // Loading comes before the listeners are attached, so setting the saved values does
            // not write them back to preferences.
            loadSettings();
            cbxAutoFocus.setOnCheckedChangeListener(checkedChangeListener);
            cbxVibrate.setOnCheckedChangeListener(checkedChangeListener);
            cbxCopyClipBoard.setOnCheckedChangeListener(checkedChangeListener);
            cbxBeep.setOnCheckedChangeListener(checkedChangeListener);
        }

        this.adContainer = settingsView.findViewById(R.id.avsetting);
        // Posting waits for layout so createAdSize reads the container's real width.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                QRSettingsFragment.this.loadAd();
            }
        });

        // Needed for onOptionsItemSelected to receive the home button.
        setHasOptionsMenu(true);
        setupToolbar();
        return settingsView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adView != null)
            this.adView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.closeDrawer();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The banner pauses and resumes with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.adView != null)
            this.adView.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null)
            this.adView.resume();

    }

    /**
     * A missing key reads as true, so on first use all four switches start on.
     */
    public void loadSettings() {
        cbxAutoFocus.setChecked(prefs.getBooleanOrDefault("isautofocus", true));
        cbxCopyClipBoard.setChecked(prefs.getBooleanOrDefault("isCopyclipboard", true));
        cbxBeep.setChecked(prefs.getBooleanOrDefault("isbeep", true));
        cbxVibrate.setChecked(prefs.getBooleanOrDefault("isvibrate", true));
    }
}
