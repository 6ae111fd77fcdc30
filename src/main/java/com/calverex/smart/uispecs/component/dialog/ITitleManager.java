package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import android.app.AlertDialog;

/** The title part of a FamilyDialog: one that puts itself on the dialog, or a layout of its own (mContentView). */
public abstract class ITitleManager {
    protected View mContentView;

    protected ITitleManager() {
    }

    /** A title of that layout, inflated into mContentView for the subclass to fill. */
    protected ITitleManager(Context context, @LayoutRes int layoutIn) {
        mContentView = LayoutInflater.from(context).inflate(layoutIn, null);
    }

    /** Puts the title on the dialog; a layout title goes in as the dialog's custom title. */
    public void apply(AlertDialog.Builder builder) {
        if (mContentView != null) builder.setCustomTitle(mContentView);
    }

    /** The title as a view of its own (with layout params), for a dialog put together from views. */
    public View getContentView() {
        return mContentView;
    }
}
