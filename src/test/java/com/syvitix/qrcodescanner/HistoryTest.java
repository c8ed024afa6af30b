/*
 * Robolectric tests of the History screen reached from the drawer. Scans are written straight into
 * the app's HistoryDatabase before the activity starts. The tests then check the list's rows, that
 * a tap opens ResultFragment, the long-press selection mode and the Delete menu item. Positions
 * count from the top of the list, which is sorted newest first, so the last content passed to
 * openHistory sits at position 0.
 */
package com.syvitix.qrcodescanner;

import static com.syvitix.qrcodescanner.TestSupport.idle;
import static com.syvitix.qrcodescanner.TestSupport.open;
import static com.syvitix.qrcodescanner.TestSupport.shown;
import static com.syvitix.qrcodescanner.TestSupport.start;
import static com.syvitix.qrcodescanner.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvitix.qrcodescanner.activity.MainActivity;
import com.syvitix.qrcodescanner.frag.ResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Built on the application context with the same history.db name the app uses, so the fragment
     * reads the rows written here.
     */
    private final HistoryDatabase database = new HistoryDatabase(RuntimeEnvironment.getApplication());
    private MainActivity activity;
    private ListView list;

    /** Stores the scans, the first the oldest, a minute apart, and opens History from the drawer. */
    private void openHistory(String... contents) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < contents.length; i++) {
            // The i-th scan is stored (contents.length - i) × 120000 ms before now. For two scans
            // that is 240000 and 120000 ms back, so the newest is two minutes old.
            database.addHistory(contents[i], "QR_CODE", now - (contents.length - i) * 120000L, "");
        }
        activity = start();
        open(activity, 1);
        list = activity.findViewById(R.id.fragment_history_lv_history);
    }

    private void longPress(int position) {
        // Calls the listener directly, with a null view and the position as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    private void tap(int position) {
        list.performItemClick(null, position, position);
        // idle() follows so that whatever the tap starts has run before the checks.
        idle();
    }

    private ArrayList<String> stored() {
        ArrayList<String> contents = new ArrayList<>();
        for (HistoryItem item : database.getAllItems()) contents.add(item.getContent());
        return contents;
    }

    @Test
    public void showsEachScanNewestFirstWithIconTextAndTime() {
        openHistory();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_history_tv_no_record_found).getVisibility());
        assertEquals("No Records", text(activity, R.id.fragment_history_tv_no_record_found));

        // The second call starts a new MainActivity over the same database, which now holds two
        // rows.
        openHistory("hello", "https://example.com");
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("https://example.com", ((TextView) row.findViewById(R.id.tvhistory)).getText().toString());
        // The newest row was stored 120000 ms before now, so it reads as two minutes ago.
        assertEquals("2 minutes ago", ((TextView) row.findViewById(R.id.tvhistorytime)).getText().toString());
        assertEquals(R.drawable.ic_type_url, shadowOf(((ImageView) row.findViewById(R.id.ivHisType)).getDrawable()).getCreatedFromResId());
        row = list.getAdapter().getView(1, null, list);
        assertEquals("hello", ((TextView) row.findViewById(R.id.tvhistory)).getText().toString());
        assertEquals(R.drawable.ic_type_text, shadowOf(((ImageView) row.findViewById(R.id.ivHisType)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapOpensTheItemOnTheResultScreen() {
        openHistory("hello");
        tap(0);
        assertTrue(shown(activity) instanceof ResultFragment);
        assertEquals("hello", text(activity, R.id.fragment_detail_tvContent));
    }

    @Test
    public void inSelectionModeTapTogglesAndDeleteRemovesTheSelectedOnly() {
        openHistory("a", "b", "c");
        // Newest first, the list is c, b, a. The long press selects c; the taps select b and
        // toggle a on and then off. Deleting therefore removes c and b, keeps a, and shows no
        // confirmation dialog.
        longPress(0);
        tap(1);
        tap(2);
        tap(2);
        shadowOf(activity).clickMenuItem(R.id.delete);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[a]", stored().toString());
    }

    @Test
    public void secondLongPressKeepsSelectionMode() {
        openHistory("a", "b", "c");
        longPress(0);
        // The second long press adds b to the selection instead of leaving the mode, so both c and
        // b are deleted.
        longPress(1);
        shadowOf(activity).clickMenuItem(R.id.delete);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[a]", stored().toString());
    }

    @Test
    public void deleteOutsideSelectionAsksAndClearsAllOnlyOnYes() {
        openHistory("a", "b");
        // Answering No first must leave both rows; answering Yes then clears the table.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            shadowOf(activity).clickMenuItem(R.id.delete);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(button).performClick();
            idle();
            // stored() lists rows newest first, so the kept rows read b, a.
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? "[b, a]" : "[]", stored().toString());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_history_tv_no_record_found).getVisibility());
    }
}
