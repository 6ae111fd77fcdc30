/*
 * Binds a layout whose root is itself a SimpleDraweeView, so bind does no child lookups. It casts
 * the given view and stores it twice, once as the root and once as ivItemCircle, and both inflate
 * overloads pass their result to bind.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.ui.kit.R;

/**
 * Binding class for the layout {@code item_circle_imageview.xml}.
 */
public final class ItemCircleImageviewBinding implements ViewBinding {
    @NonNull
    private final SimpleDraweeView rootView;

    @NonNull
    public final SimpleDraweeView ivItemCircle;

    private ItemCircleImageviewBinding(@NonNull SimpleDraweeView rootView,
            @NonNull SimpleDraweeView ivItemCircle) {
        this.rootView = rootView;
        this.ivItemCircle = ivItemCircle;
    }

    @Override
    @NonNull
    public SimpleDraweeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCircleImageviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCircleImageviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params. Attaching happens through addView,
        // which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_circle_imageview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCircleImageviewBinding bind(@NonNull View rootView) {
        // Without this check, a null rootView would pass both casts and produce a binding whose
        // fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // ivItemCircle and the root are the same object. A view of another type fails this cast
        // with ClassCastException.
        SimpleDraweeView ivItemCircle = (SimpleDraweeView)  rootView;

        return new ItemCircleImageviewBinding((SimpleDraweeView) rootView, ivItemCircle);
    }
}
