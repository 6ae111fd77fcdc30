/*
 * ButterKnife binder for MediaAdapter.MediaViewHolder. The constructor looks up the required
 * ivMedia view in the item view and stores it on the holder, and unbind clears both the holder
 * field and its own target.
 */
package com.braderix.appcore.widget.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braderix.appcore.R;

public class MediaAdapter$MediaViewHolder_ViewBinding implements Unbinder {

    public MediaAdapter.MediaViewHolder target;

    @UiThread
    public MediaAdapter$MediaViewHolder_ViewBinding(MediaAdapter.MediaViewHolder target, View source) {

        this.target = target;

        target.ivMedia = Utils.findRequiredViewAsType(source, R.id.ivMedia, "field 'ivMedia'", ImageView.class);
    }

    @Override
    public void unbind() {

        MediaAdapter.MediaViewHolder holder = this.target;
        // A second unbind call finds target null and throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            holder.ivMedia = null;
        }
    }
}
