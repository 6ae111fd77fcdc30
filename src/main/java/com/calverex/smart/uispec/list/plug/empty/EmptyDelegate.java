/*
 * Delegate for EmptyBean rows: it claims any bean that is an EmptyBean and inflates the
 * baselist_delegate_empty layout. It wraps that view in an EmptyViewHolder and hands each bean,
 * together with the stored context, to the holder's update.
 */
package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispecs.R;

/**
 * 为空代理，负责渲染 {@link EmptyBean}。
 *
 * 视图参考：{@link EmptyViewHolder}
 */
public class EmptyDelegate extends BaseUIDelegate<EmptyBean, EmptyViewHolder> {

    /**
     * Kept in this class so updateViewHolder can pass it to the holder along with each bean.
     */
    private Context mContext;
    public EmptyDelegate(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.baselist_delegate_empty;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        // Matching is by instanceof, so subclasses of EmptyBean are rendered here too.
        return bean instanceof EmptyBean;
    }

    @Override
    public EmptyViewHolder generateViewHolder(View itemView) {
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void updateViewHolder(EmptyViewHolder viewHolder, EmptyBean bean) {
        viewHolder.update(mContext,bean);
    }

    @Nullable
    @Override
    public IOperator generateOperator() {
        // No operator is supplied for this row type, as the nullable return allows.
        return null;
    }

}
