/*
 * Wraps a private SharedPreferences file named after the app_name string resource and stores
 * booleans, writing each one out as soon as it is put.
 */
package com.syvitix.qrcodescanner;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences
{
    /**
     * This field is static, so each new instance replaces the context held for all instances.
     */
    static Context appContext;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    int mode = Context.MODE_PRIVATE;


    public AppPreferences(Context context)
    {
        appContext = context;
        String prefName=context.getResources().getString(R.string.app_name);
            prefs = appContext.getSharedPreferences(prefName, mode);
            editor = prefs.edit();
    }

    public void putBoolean(final String key, final boolean value)
    {
        editor.putBoolean(key, value);
        // commit writes synchronously and finishes before this method returns.
        editor.commit();
    }

    public boolean getBoolean(final String key)
    {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(final String key, final boolean defVal)
    {
        return prefs.getBoolean(key, defVal);
    }

}
