/*
 * Static checks that match input against Android's built-in email, phone and web URL patterns.
 */
package com.syvitix.qrcodescanner;

import android.util.Patterns;

public class InputValidator {

    public static final boolean isEmail(CharSequence email) {
        return (email == null) ? false : Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static final boolean isPhone(String phone) {
        return android.util.Patterns.PHONE.matcher(phone).matches();
    }


    public static final boolean isWebUrl(String url)
    {
        // The URL is lower-cased before matching, so a null url throws NullPointerException.
        return android.util.Patterns.WEB_URL.matcher(url.toLowerCase()).matches();
    }

}
