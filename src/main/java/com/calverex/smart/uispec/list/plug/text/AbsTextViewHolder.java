package com.calverex.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of a text row; {@link #update} shows its bean, which the row's view keeps. */
public abstract class AbsTextViewHolder<T extends TextBean> extends RecyclerView.ViewHolder {

    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    public void update(T bean) {
        itemView.setContentDescription(bean.getText());
        itemView.setTag(bean);
    }
}
