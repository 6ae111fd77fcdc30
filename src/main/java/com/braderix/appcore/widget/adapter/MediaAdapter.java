/*
 * Shows a RecyclerView of media thumbnails. onCreateViewHolder inflates item_media_type, and
 * MediaViewHolder binds its image through ButterKnife. onBindViewHolder loads each item's URL with
 * Glide and forwards taps to the MediaListener. setData copies the given items into the adapter's
 * own list.
 */
package com.braderix.appcore.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.braderix.appcore.R;
import com.braderix.appcore.R2;
import com.braderix.appcore.widget.bean.MediaTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    public Context context;
    public List<MediaTypeBean> items = new ArrayList<>();

    public MediaListener listener;

    public MediaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, final int position) {

        if (items == null) {
            return;
        }

        // The position is captured at bind time, so a tap reports whichever item sat at that index
        // when the row was bound.
        holder.ivMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onMediaSelected(items.get(position));
                }
            }
        });

        // Glide loads the item's URL into the image, center-cropped, with the request tied to the
        // adapter's context.
        Glide.with(this.context).load(items.get(position).getUrl())
                .apply(new RequestOptions().centerCrop())
                .into(holder.ivMedia);
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_media_type, parent, false);
        MediaViewHolder holder = new MediaViewHolder(itemView);

        return holder;
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<MediaTypeBean> data) {

        // A null argument leaves the current list untouched instead of clearing it.
        if (items == null || data == null) {
            return;
        }

        items.clear();
        // No notify call is made here, so the caller has to refresh the RecyclerView after setting
        // data.
        this.items.addAll(data);
    }

    public interface MediaListener {

        void onMediaSelected(MediaTypeBean bean);
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.ivMedia)
        ImageView ivMedia;

        public View rootView;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            // Fills ivMedia through the generated binding class, which throws if the layout lacks
            // that view.
            ButterKnife.bind(this, itemView);
        }
    }
}
