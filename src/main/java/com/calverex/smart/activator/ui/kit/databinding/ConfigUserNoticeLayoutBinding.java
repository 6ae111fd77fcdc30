/*
 * Binds the user notice layout, a LinearLayout whose only bound child is the notice content
 * TextView. Both inflate overloads end in bind, which finds that TextView by id and only then
 * builds the binding, so tvUserNoticeContent is set whenever a binding exists.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

/**
 * Binding class for the layout {@code config_user_notice_layout.xml}.
 */
public final class ConfigUserNoticeLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvUserNoticeContent;

    private ConfigUserNoticeLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvUserNoticeContent) {
        this.rootView = rootView;
        this.tvUserNoticeContent = tvUserNoticeContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigUserNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigUserNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this inflate call, so the parent only shapes layout params.
        // The separate addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.config_user_notice_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigUserNoticeLayoutBinding bind(@NonNull View rootView) {
        // id keeps the looked-up view id so a missing view can be reported by name.
        int id;
        // With a single lookup, id is always R.id.tv_user_notice_content when the block is left by
        // break.
        missingId: {
            id = R.id.tv_user_notice_content;
            TextView tvUserNoticeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNoticeContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root fails here with ClassCastException.
            return new ConfigUserNoticeLayoutBinding((LinearLayout) rootView,
                    tvUserNoticeContent);
        }
        // The resource name of that id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
