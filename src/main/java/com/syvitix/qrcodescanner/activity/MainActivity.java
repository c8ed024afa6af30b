/*
 * Hosts the app's screens. The drawer's list opens the scan, history and settings fragments in the
 * container, or starts one of the four form activities. Fragments are swapped through
 * replaceFragmentWithArgs, which puts each one on the back stack. The first Scan screen is added
 * without the back stack, so Back walks back through the drawer's choices and then leaves.
 * closeDrawer toggles the drawer for callers outside this class.
 */
package com.syvitix.qrcodescanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.syvitix.qrcodescanner.R;
import com.syvitix.qrcodescanner.frag.HistoryFragment;
import com.syvitix.qrcodescanner.frag.QRSettingsFragment;
import com.syvitix.qrcodescanner.frag.ScanFragment;

/**
 * The launcher: a drawer listing the screens beside the container that shows one fragment at a time.
 * Each fragment sets its own toolbar on this activity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Package-private, set in onCreate, and used by the click listener and closeDrawer.
     */
    DrawerLayout drawerLayout;
    ListView navList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        navList = findViewById(R.id.nav_list);
        navList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.nav_items)));
        navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same order as the nav_items array.
                switch (position) {
                    // Positions 0 to 2 replace the fragment in place. Positions 3 to 6 start a
                    // separate activity over this one and leave the current fragment as it was.
                    // Any other position only closes the drawer.
                    case 0:
                        replaceFragmentWithArgs(new ScanFragment(), null);
                        break;
                    case 1:
                        replaceFragmentWithArgs(new HistoryFragment(), null);
                        break;
                    case 2:
                        replaceFragmentWithArgs(new QRSettingsFragment(), null);
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, BusinessActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(MainActivity.this, CompanyActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, ContactActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(MainActivity.this, EmailActivity.class));
                        break;
                }
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        // On recreation the FragmentManager restores the fragment that was showing, so adding a
        // ScanFragment again would put a second one over it. This first transaction skips
        // addToBackStack, so Back from it finishes the activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ScanFragment()).commit();
        }
    }

    /**
     * Shows the fragment with these arguments, on the back stack, so Back returns to the screen
     * before.
     */
    public void replaceFragmentWithArgs(Fragment fragment, Bundle args) {
        // Arguments are set before the transaction is committed; null args leave the fragment with
        // no arguments. commit is asynchronous, so the new fragment appears only once the main
        // thread runs the transaction.
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * Answers the toolbars' menu icon: opens the drawer when it is closed, closes it when open.
     */
    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
