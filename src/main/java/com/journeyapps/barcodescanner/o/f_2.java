package com.journeyapps.barcodescanner.o;

import android.content.Intent;

/**
 * Takes the result Intent of one decoded code from d_2.
 */
public interface f_2 {
    void a(Intent result);
}
