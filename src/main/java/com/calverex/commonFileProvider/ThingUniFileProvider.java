package com.calverex.commonFileProvider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** The app's file provider: content:// addresses of its files for other apps (sharing). */
public class ThingUniFileProvider extends FileProvider {

    /** The content address of [file] under the app's provider (authority: the package name + ".fileProvider"). */
    public static Uri getUriForFileWithDefaultAuthor(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }
}
