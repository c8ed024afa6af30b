/*
 * Turns one zxing Result into a ParsedScanResult. zxing's ResultParser picks the type, the display
 * text is HTML-escaped with its line breaks kept, and the type decides the label, the icon and the
 * Intent behind a single button. make builds that button; its click starts the Intent from the
 * given activity, so the returned views keep a reference to that activity.
 */
package com.syvitix.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.zxing.Result;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a scanned text with zxing's ResultParser and gives its type one button that acts on it.
 */
public class ScanResultParser {

    public static ParsedScanResult parse(Activity activity, Result result) {
        ParsedResult parsed = ResultParser.parseResult(result);
        // Line breaks survive Html.fromHtml only as <br>.
        String html = TextUtils.htmlEncode(parsed.getDisplayResult()).replace("\n", "<br>");
        // Each case casts parsed to the subclass zxing returns for that type and builds the
        // Intent's URI from it.
        switch (parsed.getType()) {
            case URI:
                return make(activity, html, "URL", R.drawable.ic_type_url, "Open link",
                        new Intent(Intent.ACTION_VIEW, Uri.parse(((URIParsedResult) parsed).getURI())));
            case TEL:
                return make(activity, html, "Phone", R.drawable.ic_type_phone, "Call",
                        new Intent(Intent.ACTION_DIAL, Uri.parse(((TelParsedResult) parsed).getTelURI())));
            case EMAIL_ADDRESS:
                EmailAddressParsedResult email = (EmailAddressParsedResult) parsed;
                // A mailto: URI with no address limits the choice to mail apps; the recipients,
                // subject and body travel as extras instead.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_EMAIL, email.getTos());
                mail.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());
                mail.putExtra(Intent.EXTRA_TEXT, email.getBody());
                return make(activity, html, "Email", R.drawable.ic_type_email, "Write email", mail);
            case SMS:
                return make(activity, html, "SMS", R.drawable.ic_type_sms, "Write SMS",
                        new Intent(Intent.ACTION_SENDTO, Uri.parse(((SMSParsedResult) parsed).getSMSURI())));
            case GEO:
                return make(activity, html, "Location", R.drawable.ic_type_geo, "Show place",
                        new Intent(Intent.ACTION_VIEW, Uri.parse(((GeoParsedResult) parsed).getGeoURI())));
            default:
                // Every other type, plain text included, shares result.getText(), which is the raw
                // text and not the display text. The chooser, which has a null title, wraps this
                // Intent under EXTRA_INTENT.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, result.getText());
                return make(activity, html, "Text", R.drawable.ic_type_text, "Share", Intent.createChooser(share, null));
        }
    }

    private static ParsedScanResult make(final Activity activity, String html, String label, int icon, String action, final Intent intent) {
        // A new Button is made on each call, with the activity as its context and not yet placed
        // in any layout.
        Button button = new Button(activity);
        button.setText(action);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(intent);
            }
        });
        List<View> views = new ArrayList<>();
        views.add(button);
        return new ParsedScanResult(html, views, label, icon);
    }
}
