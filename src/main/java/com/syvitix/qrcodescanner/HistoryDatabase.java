/*
 * Stores each scan as one row of a single SQLite table in history.db and reads the rows back as
 * HistoryItem objects. addHistory inserts a row, getAllItems returns every row newest first, and
 * deleteItem and clearAll remove one row or all of them. Each call opens the database through
 * SQLiteOpenHelper when it is needed, so no setup call has to come first.
 */
package com.syvitix.qrcodescanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The scan history, one row a scan, in a SQLite table.
 */
public class HistoryDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "history";

    public HistoryDatabase(Context context) {
        // Version 1, so onCreate builds the table the first time the file is opened.
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is AUTOINCREMENT, SQLite never hands out a deleted row's id again. time holds
        // whatever long the caller passed to addHistory.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, format TEXT, time INTEGER, details TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addHistory(String content, String format, long time, String details) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("format", format);
        values.put("time", time);
        values.put("details", details);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every stored scan, newest first.
     */
    public ArrayList<HistoryItem> getAllItems() {
        ArrayList<HistoryItem> items = new ArrayList<>();
        // When two scans have the same time, id breaks the tie, so the later insert comes first.
        // The try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "time DESC, id DESC")) {
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                item.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                item.setFormat(cursor.getString(cursor.getColumnIndexOrThrow("format")));
                item.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
                item.setDetails(cursor.getString(cursor.getColumnIndexOrThrow("details")));
                items.add(item);
            }
        }
        return items;
    }

    public void deleteItem(int id) {
        // The id is bound as a ? argument; an id that matches no row deletes nothing.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public void clearAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
