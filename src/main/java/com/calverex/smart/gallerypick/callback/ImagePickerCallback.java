package com.calverex.smart.gallerypick.callback;

import androidx.annotation.NonNull;

import java.util.HashMap;

/** A picker's answer: "uri" of the picked or taken file (absent when none), and a video's "thumbnailPath". */
public interface ImagePickerCallback {
    void invoke(@NonNull HashMap<String, Object> map);
}
