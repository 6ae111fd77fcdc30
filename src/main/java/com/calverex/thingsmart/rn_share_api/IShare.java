/*
 * Contract for sharing a ShareInfo from an Activity, with an optional result callback and a
 * separate onDestroy hook.
 */
package com.calverex.thingsmart.rn_share_api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IShare {
    void share(@NonNull Activity activity, @NonNull ShareInfo shareInfo, @Nullable com.calverex.share.api.ShareCallback shareCallback);
    void onDestroy();
}
