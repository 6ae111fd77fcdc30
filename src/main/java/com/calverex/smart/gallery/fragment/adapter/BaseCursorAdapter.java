package com.calverex.smart.gallery.fragment.adapter;

import android.database.Cursor;

/** A gallery list over the media store cursor its loader hands. */
public abstract class BaseCursorAdapter {
    private Cursor mCursor;

    /** Takes the loader's new cursor (null: none) and closes the one it held. */
    public void swapCursor(Cursor cursor) {
        if (cursor == mCursor) return;
        Cursor old = mCursor;
        mCursor = cursor;
        if (old != null && !old.isClosed()) old.close();
    }

    public Cursor getCursor() {
        return mCursor;
    }
}
