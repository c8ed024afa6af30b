/*
 * Immutable holder that ScanResultParser fills through the package-private constructor, so only
 * code in this package can create one. getActionViews returns the stored list itself, not a copy,
 * so a change to it is seen by every holder of the result.
 */
package com.syvitix.qrcodescanner;

import android.view.View;

import java.util.List;

/**
 * A code read for display, as ScanResultParser.parse makes it: the text as HTML, the views that
 * act on it, its type's label and its type's icon.
 */
public class ParsedScanResult {

    private final String html;
    private final List<View> views;
    private final String label;
    private final int icon;

    ParsedScanResult(String html, List<View> views, String label, int icon) {
        this.html = html;
        this.views = views;
        this.label = label;
        this.icon = icon;
    }

    public String getHtml() {
        return html;
    }

    public List<View> getActionViews() {
        return views;
    }

    public String getTypeLabel() {
        return label;
    }

    public int getTypeIcon() {
        return icon;
    }
}
