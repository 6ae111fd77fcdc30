package com.calverex.smart.rnplugin.trctfilemanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What TRCTFileManager answers: the bundle's methods and the event it sends (onUploadProgress). */
public interface ITRCTFileManagerSpec {

    void cancelUploadFile(String taskId);

    void onUploadProgress(ReadableMap params);

    void openLocalFileWithTypes(int fileType, boolean multi, Callback callback);

    void openLocalFile(Callback callback);

    void uploadFile(ReadableMap readableMap, Callback callback);
}
