/*
 * Adapts one bean type of a UI-spec list to the AdapterDelegates library. isForViewType asks the
 * subclass whether the row's bean is its own, and onCreateViewHolder inflates the subclass's
 * layout without attaching it to the parent. onBindViewHolder then runs the subclass's operator,
 * its binding and finally the optional listener. The Context is kept for subclasses.
 */
package com.calverex.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

/**
 * Draws the rows of one bean type (T) of a UI-spec list: it claims the beans isUIItemBeanYouT accepts,
 * inflates getLayoutResId into its view holder (VH) and binds each bean with updateViewHolder.
 */
public abstract class BaseUIDelegate<T extends IUIItemBean, VH extends RecyclerView.ViewHolder>
        extends AdapterDelegate<List<IUIItemBean>> {
    protected final Context context;

    /** Told after each row is bound, so a page can dress the row further. */
    public interface HolderViewListener<VH, T> {
        void onBind(VH holder, T bean);
    }

    /**
     * At most one listener is held: a later set replaces it, and null turns it off.
     */
    private HolderViewListener<VH, T> holderViewListener;

    public void setHolderViewListener(HolderViewListener<VH, T> listener) {
        holderViewListener = listener;
    }

    public BaseUIDelegate(Context context) {
        this.context = context;
    }

    public abstract int getLayoutResId();

    public abstract boolean isUIItemBeanYouT(IUIItemBean bean);

    public abstract VH generateViewHolder(View itemView);

    public abstract void updateViewHolder(VH viewHolder, T bean);

    @Nullable
    public abstract IOperator<?> generateOperator();

    @Override
    protected boolean isForViewType(@NonNull List<IUIItemBean> items, int position) {
        return isUIItemBeanYouT(items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return generateViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false));
    }

    /**
     * Order matters here. A fresh operator is requested on every bind and runs on the holder
     * before updateViewHolder, so its changes come first and the binding can override them. The
     * listener sees the holder last. The casts are unchecked and rely on isForViewType having
     * matched this delegate. A subclass whose isUIItemBeanYouT accepts beans of another type fails
     * with a ClassCastException here.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull List<IUIItemBean> items, int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        IOperator<?> operator = generateOperator();
        if (operator != null) {
            ((IOperator<VH>) operator).operate((VH) holder);
        }
        updateViewHolder((VH) holder, (T) items.get(position));
        if (holderViewListener != null) {
            holderViewListener.onBind((VH) holder, (T) items.get(position));
        }
    }
}
