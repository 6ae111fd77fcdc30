/*
 * A ContentProvider whose data operations do nothing: query, insert and getType return null, and
 * delete and update report 0 rows. Its only work is in onCreate, which the system runs on the main
 * thread when the process starts. There it hands the loading of the ModuleConfigClazzCache
 * service, module and pipeline maps to the ThreadEnv IO executor and returns at once.
 */
package com.calverex.smart.dynamic.resource.configuration;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;

public class WebViewPackageProvider extends ContentProvider {

    @Override // android.content.ContentProvider
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        if (getContext() != null) {
            // Load the module config maps on an IO thread
            ThreadEnv.io().execute(() -> {
                // The returned maps are discarded; only the calls themselves matter here.
                ModuleConfigClazzCache.getInstance().getServiceMap();
                ModuleConfigClazzCache.getInstance().getModuleMap();
                ModuleConfigClazzCache.getInstance().getPipeLineMap();
            });
        }
        // Returns true without waiting, so the maps may still be loading when other code first
        // asks for them.
        return true;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
