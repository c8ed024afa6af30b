/*
 * Holds the host activity, context, preferences and shared toolbar views for the app's fragments;
 * onAttach fills the first three, while toolbar and tvTitle stay null until a subclass binds its
 * inflated view.
 */
package com.syvitix.qrcodescanner.frag;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.syvitix.qrcodescanner.AppPreferences;
import com.syvitix.qrcodescanner.R;
import com.syvitix.qrcodescanner.activity.MainActivity;

public class BaseFragment extends Fragment {

    public MainActivity activity;
    public Context context;
    public AppPreferences prefs;
    public View rootView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.toolbar_tv_title)
    protected TextView tvTitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any Activity host is cast to MainActivity, so another Activity type throws
        // ClassCastException; a non-Activity context leaves activity null.
        if (context instanceof Activity)
            activity = (MainActivity) context;
        this.context = context;
        prefs = new AppPreferences(context);
    }


}
