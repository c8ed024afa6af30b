/*
 * Holds one stored scan's fields plus a selected flag. The flag is not a database column; it only
 * marks the item while a list is being selected. Every field keeps its default (0, null or false)
 * until it is set.
 */
package com.syvitix.qrcodescanner;

import java.io.Serializable;

/**
 * One stored scan. It travels between screens in a Bundle under "qrmodel", so it is Serializable.
 */
public class HistoryItem implements Serializable {

    private int id;
    private String content;
    private String format;
    private long time;
    private String details;
    /**
     * HistoryDatabase neither writes nor reads this flag, so an item loaded from getAllItems
     * always starts unselected.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
