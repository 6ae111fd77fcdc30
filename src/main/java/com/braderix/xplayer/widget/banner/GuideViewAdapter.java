/*
 * Feeds a banner of guide pages: each BannerBean becomes one page inflated from a layout, and the
 * page's button reports clicks to one optional listener. onCreateHolder inflates the item and
 * wraps it in GuideViewHolder, then onBindView fills that holder from the bean and its position.
 */
package com.braderix.xplayer.widget.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;
import com.braderix.xplayer.R;

import java.util.List;

public class GuideViewAdapter extends BannerAdapter<BannerBean, GuideViewHolder> {
    /**
     * The click handler reads this field when clicked, not when bound, so setting a listener later
     * also covers pages already bound.
     */
    private OnButtonClickListener mListener;

    public GuideViewAdapter(List<BannerBean> datas) {
        super(datas);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public GuideViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xp_layout_playback_guide_item, parent, false);
        return new GuideViewHolder(view);
    }

    @Override
    public void onBindView(GuideViewHolder holder, BannerBean data, int position, int size) {
        holder.imageView.setImageResource(data.getImageRes());
        // Only position 0 shows the first extra image and only position 1 the second; all other
        // pages hide both.
        holder.imageViewOne.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.imageViewTwo.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        holder.title.setText(data.getTitle());
        holder.content.setText(data.getContent());
        holder.button.setText(data.getButton());
        // Each bind replaces the previous click listener, so a recycled view reports the position
        // and bean of its latest bind.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onButtonClick(position, data);
                }
            }
        });
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position, BannerBean bean);
    }

}
