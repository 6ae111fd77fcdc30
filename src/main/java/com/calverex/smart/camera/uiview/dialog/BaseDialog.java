/*
 * Gives dialogs a fragment base. setLayoutId and setOutCancel are chained before showing.
 * onCreateView inflates the layout and hands a ViewHolder for it to the subclass's convertView,
 * and onStart applies the outside-touch rule to the shown dialog. The layout id goes into the
 * saved state, so a recreated dialog inflates the same layout.
 */
package com.calverex.smart.camera.uiview.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A camera page's dialog: its layout (setLayoutId) inflated as the dialog's view, filled by convertView; whether a
 * touch outside closes it (setOutCancel).
 */
public abstract class BaseDialog extends DialogFragment {
    private int mLayoutResId;
    private boolean mOutCancel = true;

    public BaseDialog setLayoutId(int layoutId) {
        mLayoutResId = layoutId;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout id is restored here; the outside-touch flag starts again at its default
        // of true.
        if (savedInstanceState != null) {
            mLayoutResId = savedInstanceState.getInt("BaseDialog.layoutResId", mLayoutResId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BaseDialog.layoutResId", mLayoutResId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself. setLayoutId
        // must have been called first, since the id starts at 0.
        View view = inflater.inflate(mLayoutResId, container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Applied in onStart because the dialog object exists by then. A setOutCancel call
            // made after this takes effect on the next start.
            getDialog().setCanceledOnTouchOutside(mOutCancel);
        }
    }
}
