/*
 * Keeps references to one guide page's views, looked up once when the holder is built, so binding
 * sets images, text and visibility without searching again.
 */
package com.braderix.xplayer.widget.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderix.xplayer.R;

public class GuideViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView imageViewOne;
    public ImageView imageViewTwo;
    public TextView title;
    public TextView content;
    public TextView button;

    /**
     * The view must come from a layout holding all six ids, or a missing one stays null and
     * binding fails on it.
     */
    public GuideViewHolder(@NonNull View view) {
        super(view);
        imageView = view.findViewById(R.id.iv_guide);
        imageViewOne = view.findViewById(R.id.iv_guide_one);
        imageViewTwo = view.findViewById(R.id.iv_guide_two);
        title = view.findViewById(R.id.tv_guide_tip_one);
        content = view.findViewById(R.id.tv_guide_tip_two);
        button = view.findViewById(R.id.tv_guide_dismiss);
    }
}
