/*
 * Keeps a history of uploaded files in one table of the SQLCipher database that DataBaseHelper
 * provides, and maps rows to and from P2PHistoryInfo. getInstance creates the single instance
 * lazily, and its constructor makes sure the table exists before any query runs. Every public
 * method is synchronized on that instance and fetches the writable database on each call. Reads go
 * through toBean and writes through toContentValues. Exceptions are caught and printed, so
 * failures come back as -1, a possibly partial list, or null.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.calverex.smart.encrypteddb.DataBaseHelper;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class DBManager {

    private final String KEY_ID = "id";
    private final String KEY_PATH= "path";
    private final String KEY_TYPE= "type";
    private final String KEY_THUMB_PATH= "thumbPath";
    private final String KEY_DEVICE_ID= "deviceId";
    private final String KEY_TIMESTAMP= "timestamp";
    private final String KEY_WIDTH= "width";
    private final String KEY_HEIGHT= "height";
    private final String KEY_SIZE= "size";
    private final String KEY_TITLE= "title";
    private final String KEY_DURATION= "duration";

    private String TABLE_NAME = "p2p_upload_history";
    /**
     * Built during object initialization, so it reads TABLE_NAME, which is not final and must stay
     * declared above it; id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert because
     * toContentValues never sets it, and every other column has a default for values left out.
     */
    private final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_TYPE + " text DEFAULT ''," +
            KEY_THUMB_PATH + " text DEFAULT ''," +
            KEY_DEVICE_ID + " text DEFAULT ''," +
            KEY_TITLE + " text DEFAULT ''," +
            KEY_TIMESTAMP + " INTEGER " + " DEFAULT 0," +
            KEY_WIDTH + " INTEGER " + " DEFAULT 0," +
            KEY_HEIGHT + " INTEGER " + " DEFAULT 0," +
            KEY_SIZE + " INTEGER " + " DEFAULT 0," +
            KEY_DURATION + " INTEGER " + " DEFAULT 0," +
            KEY_PATH + " text DEFAULT ''" +
            ");";

    public interface HistoryInfo {
        String TYPE_IMAGE = "image";
        String TYPE_VIDEO = "video";
    }
    
    private static volatile DBManager instance;

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance is
     * published, and the second null check inside the lock stops two threads that both saw null
     * from each building an instance and running the table setup twice.
     */
    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    private DBManager() {
        // Runs once, on the first getInstance call, so the table exists before any other method
        // uses it; IF NOT EXISTS makes this harmless when the table is already there.
        DataBaseHelper.getInstance().createDatabaseSheet(SQL_CREATE_TABLE);
    }

    /**
     * Reads each column by name, which works because every query here passes a null column list
     * and so returns all columns; id comes back as a string although it is stored as an integer,
     * so 7 becomes "7".
     */
    @SuppressLint("Range")
    private synchronized P2PHistoryInfo toBean(Cursor cursor) {
        P2PHistoryInfo info = new P2PHistoryInfo();
        info.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
        info.setThumbPath(cursor.getString(cursor.getColumnIndex(KEY_THUMB_PATH)));
        info.setDeviceId(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_ID)));
        info.setType(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
        info.setTimestamp(cursor.getLong(cursor.getColumnIndex(KEY_TIMESTAMP)));
        info.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
        info.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
        info.setWidth(cursor.getInt(cursor.getColumnIndex(KEY_WIDTH)));
        info.setHeight(cursor.getInt(cursor.getColumnIndex(KEY_HEIGHT)));
        info.setSize(cursor.getInt(cursor.getColumnIndex(KEY_SIZE)));
        info.setDuration(cursor.getInt(cursor.getColumnIndex(KEY_DURATION)));
        return info;
    }

    /**
     * Leaves id out so each insert gets a fresh row id; size is boxed as a Long before it is
     * stored.
     */
    private ContentValues toContentValues(P2PHistoryInfo info) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TYPE, info.getType());
        contentValues.put(KEY_THUMB_PATH, info.getThumbPath());
        contentValues.put(KEY_PATH, info.getPath());
        contentValues.put(KEY_DEVICE_ID, info.getDeviceId());
        contentValues.put(KEY_TIMESTAMP, info.getTimestamp());
        contentValues.put(KEY_TITLE, info.getTitle());
        contentValues.put(KEY_WIDTH, info.getWidth());
        contentValues.put(KEY_HEIGHT, info.getHeight());
        contentValues.put(KEY_DURATION, info.getDuration());
        contentValues.put(KEY_SIZE, Long.valueOf(info.getSize()));
        return contentValues;
    }

    /**
     * With no where clause every row is deleted and the count removed is returned, for example 5
     * for five stored rows or 0 on an empty table; -1 means the delete threw.
     */
    public synchronized long deleteAll() {
        long count;
        try {
            count = DataBaseHelper.getInstance().getWriteableDatabase().delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return count;
    }

    public synchronized int deleteById(String key, String id) {
        try {
            // The id is parsed to a long before binding, so a non-numeric id throws
            // NumberFormatException, which is caught and turned into -1; otherwise the result is
            // the number of rows removed, 0 when no row has that id.
            return DataBaseHelper.getInstance().getWriteableDatabase().delete(TABLE_NAME, String.format("%s=?", KEY_ID), new Long[]{Long.parseLong(id)});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public synchronized ArrayList<P2PHistoryInfo> findAll() {
        ArrayList<P2PHistoryInfo> list = new ArrayList<>();
        Cursor cursor;
        try {
            // No selection and no order, so every row comes back in whatever order SQLite returns;
            // an exception partway through returns the rows gathered up to that point.
            cursor = DataBaseHelper.getInstance().getWriteableDatabase().query(TABLE_NAME, null, null, null,
                    null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public synchronized P2PHistoryInfo getUploadHistoryById(String key, String id) {
        Cursor cursor = null;
        try {
            // The id string is bound as text, but SQLite applies the id column's integer affinity
            // when comparing, so "7" matches the row with id 7.
            cursor = DataBaseHelper.getInstance().getWriteableDatabase().query(TABLE_NAME, null,
                    KEY_ID + "=?", new String[]{id}, null,
                    null, null, null);
            if (cursor.moveToFirst()) {
                // Returns the first matching row after closing the cursor. Null means no row matched
                // or the query failed.
                P2PHistoryInfo info = toBean(cursor);
                cursor.close();
                return info;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized P2PHistoryInfo getUploadHistoryByTime(String timestamp) {
        Cursor cursor = null;
        try {
            // Timestamps are not unique, so when several rows share one, only the first row the
            // query returns is used, and no ORDER BY decides which.
            cursor = DataBaseHelper.getInstance().getWriteableDatabase().query(TABLE_NAME, null,
                    KEY_TIMESTAMP + "=?", new String[]{timestamp}, null,
                    null, null, null);
            if (cursor.moveToFirst()) {
                P2PHistoryInfo info = toBean(cursor);
                cursor.close();
                return info;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized ArrayList<P2PHistoryInfo> getUploadHistoryListByDeviceId(String id) {
        ArrayList<P2PHistoryInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.getInstance().getWriteableDatabase().query(TABLE_NAME, null,
                    KEY_DEVICE_ID + "=?", new String[]{id}, null,
                    null, KEY_TIMESTAMP + " desc", null);

            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public synchronized ArrayList<P2PHistoryInfo> getUploadHistoryListByType(String type) {
        ArrayList<P2PHistoryInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.getInstance().getWriteableDatabase().query(TABLE_NAME, null,
                    KEY_TYPE + "=?", new String[]{type}, null,
                    null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    list.add(toBean(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which also returns -1 on failure, the
     * same value the catch block uses.
     */
    public synchronized long insert(P2PHistoryInfo info) {
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            ContentValues contentValues = toContentValues(info);
            return db.insert(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
