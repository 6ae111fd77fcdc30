/*
 * Contract for a popup shown at an anchor view, with optional content and an optional dismiss
 * listener, that can be closed and asked whether it is showing.
 */
package com.calverex.smart.familylist.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface HomeFamilyPopup {
    void show(@NonNull View view, @Nullable View contentView, @Nullable OnPopDismissListener onPopDismissListener);

    void dismiss();

    Boolean isShowing();
}
