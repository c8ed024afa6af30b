/*
 * Shows the stored scan history as a list: a tap opens a record, a long press selects records for
 * deletion, and banner and interstitial ads are shown around it. onCreateView inflates and binds
 * once and keeps the view, then fills records from HistoryDatabase; the adapter, both click
 * listeners and the delete menu item all work on that records list. Selection state lives on each
 * HistoryItem, and inSelectionMode and the toolbar color follow whether any item is selected. The
 * banner is built after the container is laid out, and it pauses, resumes and is destroyed with
 * the fragment.
 */
package com.syvitix.qrcodescanner.frag;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.syvitix.qrcodescanner.HistoryAdapter;
import com.syvitix.qrcodescanner.HistoryDatabase;
import com.syvitix.qrcodescanner.HistoryItem;
import com.syvitix.qrcodescanner.R;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {

    ListView listView;
    TextView emptyView;
    HistoryDatabase historyManager;
    HistoryAdapter adapter;
    View historyView;
    /**
     * Starts empty, so countSelected and the size checks work even before any database load.
     */
    ArrayList<HistoryItem> records = new ArrayList<>();
    /**
     * Decides whether a tap toggles selection or opens the record.
     */
    boolean inSelectionMode = false;
    InterstitialAd interstitialAd;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Returning true consumes the long press, so no item click fires after it.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (records.get(position).isSelected())
                records.get(position).setSelected(false);
            else
                records.get(position).setSelected(true);

            // For example, long-pressing the only selected item clears it, the count drops to 0
            // and selection mode ends.
            if (countSelected() > 0) enterSelectionMode();
            else exitSelectionMode();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            return true;
        }
    };
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HistoryItem record = records.get(position);
            if (inSelectionMode) {
                records.get(position).setSelected(!record.isSelected());
                if (countSelected() == 0) {
                    exitSelectionMode();
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();

            } else {
                // The record is passed as a Serializable under the key "qrmodel" for
                // ResultFragment to read.
                Bundle args = new Bundle();

                args.putSerializable("qrmodel", record);
                // If an interstitial is loaded it is shown and navigation waits for the close
                // listener below; otherwise ResultFragment opens at once.
                showInterstitialOrNavigate(new ResultFragment(), args);
                // On ad close this opens the same record and requests a fresh interstitial for the
                // next tap.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        activity.replaceFragmentWithArgs(new ResultFragment(), args);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

            }
        }
    };

    /**
     * Converts the container width from pixels to dp for an adaptive banner; for example 1080 px
     * at density 2.75 gives 392 dp after truncation.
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
     * Linear scan over records, run after each toggle to decide whether selection mode continues.
     */
    private int countSelected() {
        int count = 0;
        for (HistoryItem item : records) {
            if (item.isSelected())
                count++;
        }
        return count;
    }

    /**
     * Any earlier banner is destroyed before it is replaced, because each onCreateView posts
     * another load on the kept view.
     */
    private void loadAd() {
        if (this.adView != null)
            this.adView.destroy();
        this.adView = new AdView(activity);
        this.adView.setAdUnitId(this.activity.getResources().getString(R.string.banner_home_footer));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        // Sizing happens after the AdView is in the container and relies on loadAd running from a
        // post, so the width is already laid out.
        AdSize adSize = createAdSize();
        this.adView.setAdSize(adSize);
         AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }


    /**
     * The title is shown in tvTitle rather than the action bar title, and the home button shows
     * the menu icon, which onOptionsItemSelected maps to closing the drawer.
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().show();
        tvTitle.setText(R.string.nav_history);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Replaces records with the database contents and builds a new adapter and listeners each
     * time; with no rows it hides the list and shows "No Records" instead.
     */
    private void loadRecords() {
        if (historyManager != null) {
            records = historyManager.getAllItems();
        }
        if (records.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new HistoryAdapter(activity, context, records);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            listView.setOnItemLongClickListener(itemLongClickListener);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Records");
        }
    }

    /**
     * Not cancelable, so the dialog closes only through Yes, which clears everything, or No.
     */
    private void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Are you sure ?");
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                deleteAll();
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The darker toolbar color marks selection mode until exitSelectionMode restores the primary
     * color.
     */
    private void enterSelectionMode() {
        inSelectionMode = true;
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    /**
     * Clears both the database and the in-memory list, then switches to the empty view.
     */
    private void deleteAll() {
        historyManager.clearAll();
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText("No Records");
        records.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void exitSelectionMode() {
        inSelectionMode = false;
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void showInterstitialOrNavigate(Fragment frag, Bundle bundle) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            activity.replaceFragmentWithArgs(frag, bundle);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.his, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * historyView is kept, so inflation, binding and database creation happen once; the ad setup,
     * interstitial and record loading run on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (historyView == null) {
            historyView = inflater.inflate(R.layout.fragment_history, container, false);
            listView = historyView.findViewById(R.id.fragment_history_lv_history);
            emptyView = historyView.findViewById(R.id.fragment_history_tv_no_record_found);
            ButterKnife.bind(this, historyView);
            // Uses activity, which onAttach has set by the time onCreateView runs.
            historyManager = new HistoryDatabase(activity);
        }

        this.adContainer = historyView.findViewById(R.id.advhis);
        // Posting delays loadAd until the container has been laid out, so createAdSize can read
        // its real width.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                HistoryFragment.this.loadAd();
            }
        });

        // A new interstitial is created on each call; the item click handler needs it to be
        // non-null.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        loadRecords();
        // Without this, onCreateOptionsMenu is not called and the delete item never appears.
        setHasOptionsMenu(true);
        setupToolbar();
        return historyView;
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
            // Outside selection mode, delete asks to clear all records, and only when there are
            // any; in selection mode it removes just the selected records.
            case R.id.delete:
                if (!inSelectionMode) {
                    if (records.size() > 0) {
                        showDeleteConfirm();
                    }
                } else {
                    for (HistoryItem record : records) {
                        if (record.isSelected())
                            historyManager.deleteItem(record.getId());
                    }
                    // Reloading from the database keeps the list equal to the stored rows after
                    // the deletions.
                    records = historyManager.getAllItems();
                    exitSelectionMode();

                    if (records.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // records now refers to a new list, so a new adapter is built over it.
                    adapter = new HistoryAdapter(activity, context, records);
                    listView.setAdapter(adapter);
                }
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

}
