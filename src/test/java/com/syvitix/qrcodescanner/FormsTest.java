/*
 * Robolectric tests of the four form screens started by the drawer's entries 3 to 6. Each test
 * fills a form's fields, presses Generate, and then checks either the text read back from the QR
 * code that ImageGenerateActivity shows or the toast given when nothing is generated. openForm
 * starts the form from the Intent the drawer itself started, and generate follows the Intent the
 * form starts, so the tests take the same path a user does.
 */
package com.syvitix.qrcodescanner;

import static com.syvitix.qrcodescanner.TestSupport.open;
import static com.syvitix.qrcodescanner.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvitix.qrcodescanner.activity.ImageGenerateActivity;
import com.syvitix.qrcodescanner.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * The toast text the forms show when a required field is empty.
     */
    private static final String EMPTY_MESSAGE = "Please fill in the required fields";
    private Activity form;

    /** Opens the form at this entry of the drawer's list. */
    private void openForm(int entry) throws Exception {
        MainActivity main = start();
        open(main, entry);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Started activities are kept app-wide: drop the Scan screen's camera permission request.
        shadowOf(main).clearNextStartedActivities();
        // The class is taken from the Intent's component, so one helper serves every entry. The
        // Intent is passed on so the form sees the same extras.
        form = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private void fill(int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /** Presses Generate: the text of the QR code then shown, or null when no screen opened. */
    private String generate() throws Exception {
        form.findViewById(R.id.onGenerateClick).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        // No started activity means the form refused the input.
        if (next == null) return null;
        ImageGenerateActivity shown = Robolectric.buildActivity(ImageGenerateActivity.class, next).setup().get();
        ImageView image = shown.findViewById(R.id.ivGenerated);
        // A missing drawable means ImageGenerateActivity failed to encode the text, which is what
        // emptyTextCannotBeEncodedAndSaysSo expects.
        return image.getDrawable() == null ? null : TestSupport.read(image);
    }

    @Test
    public void businessProfileBecomesLabelledLines() throws Exception {
        openForm(3);
        fill(R.id.etBusinessName, "Acme");
        fill(R.id.etMobile, "12345");
        fill(R.id.etPhoneNumber, "0123456789");
        fill(R.id.etAddress, " 1 Main St ");
        // The address is trimmed, and each line has the form "label : value" followed by a blank
        // line.
        assertEquals("Business : Acme\n\nPhone : 0123456789\n\nAddress : 1 Main St\n", generate());
    }

    @Test
    public void companyProfileNeedsANameBeforeItShowsItsCode() throws Exception {
        openForm(4);
        fill(R.id.etServiceType, "IT");
        fill(R.id.etMobile, "0123456789");
        fill(R.id.etAddress, "1 Main St");
        assertNull(generate());
        assertEquals(EMPTY_MESSAGE, ShadowToast.getTextOfLatestToast());
        fill(R.id.etCompanyName, "Acme");
        // The same form instance is reused, so the earlier fields are still filled when the name
        // is added.
        assertEquals("Company Name : Acme\n\nServices : IT\n\nMobile : 0123456789\n\nAddress : 1 Main St\n", generate());
    }

    @Test
    public void contactNeedsANumber() throws Exception {
        openForm(5);
        assertNull(generate());
        assertEquals(EMPTY_MESSAGE, ShadowToast.getTextOfLatestToast());
        fill(R.id.etMobile, "0123456789");
        // The contact form encodes only the number, after a CALLTO: prefix.
        assertEquals("CALLTO:0123456789", generate());
    }

    @Test
    public void emailNeedsAnAddressAndABody() throws Exception {
        openForm(6);
        fill(R.id.etEmail, "not an address");
        fill(R.id.etMailDetail, "Hello there");
        assertNull(generate());
        fill(R.id.etEmail, "a@b.com");
        fill(R.id.etMailDetail, "x");
        assertNull(generate());
        // Each of the two refused presses showed its own toast.
        assertEquals(2, ShadowToast.shownToastCount());
        fill(R.id.etSubject, "Hi");
        fill(R.id.etMailDetail, "Hello there");
        assertEquals("MATMSG:TO: a@b.com;SUB:Hi;BODY:Hello there;;", generate());
    }

    @Test
    public void emptyTextCannotBeEncodedAndSaysSo() throws Exception {
        openForm(3);
        // An empty Business form passes the form's own check, but ImageGenerateActivity cannot
        // encode the empty text, so the failure shows up as its toast.
        assertNull(generate());
        assertEquals("Can't display the QR code image", ShadowToast.getTextOfLatestToast());
    }
}
