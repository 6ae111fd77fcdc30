/*
 * Sizes a blank row from its bean: the dp height becomes pixels through the screen density, and a
 * non-zero colour resource becomes the row's background.
 */
package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** The blank row: sized and coloured from its bean. */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public void update(Context context, EmptyBean bean) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The cast truncates toward zero, so 10 dp at density 2.75 gives 27.5 and then 27 px.
        int height = (int) (bean.getHeightDp() * context.getResources().getDisplayMetrics().density);
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        itemView.setLayoutParams(params);
        // A zero colour leaves the background untouched, so a reused holder keeps whatever colour
        // it had before.
        if (bean.getColor() != 0) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, bean.getColor()));
        }
    }
}
