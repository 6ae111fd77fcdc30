package com.calverex.smart.fileselectormanager.api;

import android.app.Activity;
import android.net.Uri;

/** Opens the system's file picker and turns the picked file's Uri into a path for its listener. */
public interface IFileSelectorListenerManager {
    void getFilePath(Uri uri);

    void setListener(IFilePathListener listener);

    void openLocalFileManager(Activity activity);

    /** fileType: a FileTypeEnum key (any other value: all files). */
    void openLocalFileManager(int fileType, boolean isMultiSelect, Activity activity);
}
