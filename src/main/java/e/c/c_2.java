package e.c;

import android.view.View;

import java.util.List;

/**
 * A code read for display, as i.a makes it: a() the text as HTML, b() the views that act on it,
 * c() its type's label, d() its type's icon.
 */
public class c_2 {

    private final String html;
    private final List<View> views;
    private final String label;
    private final int icon;

    c_2(String html, List<View> views, String label, int icon) {
        this.html = html;
        this.views = views;
        this.label = label;
        this.icon = icon;
    }

    public String a() {
        return html;
    }

    public List<View> b() {
        return views;
    }

    public String c() {
        return label;
    }

    public int d() {
        return icon;
    }
}
