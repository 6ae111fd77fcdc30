package com.calverex.smart.uispec.list.plug.text.clickable;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;

/** A row tap tells the listener of the bean the row shows (its view's tag); the listener may be set after the rows are made. */
public class Clickable implements IClickAble {
    private OnTextItemClickListener mListener;

    private final IOperator<RecyclerView.ViewHolder> mOperator = holder -> holder.itemView.setOnClickListener(v -> {
        if (mListener != null && v.getTag() instanceof TextBean) {
            mListener.onItemClick((TextBean) v.getTag());
        }
    });

    @Override
    public IOperator<?> generateOperator() {
        return mOperator;
    }

    @Override
    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mListener = listener;
    }
}
