/*
 * Delegate for TitleTextBean rows: it inflates baselist_delegate_text_title and creates a
 * TitleTextViewHolder for the view. Binding passes only the bean to the holder.
 */
package com.calverex.smart.uispec.list.plug.text.title;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispecs.R;

/**
 * 标题修饰代理器。
 *
 * 布局组件: {@link TitleTextViewHolder}
 */
public class TitleTextUIDelegate extends BaseUIDelegate<TitleTextBean,TitleTextViewHolder>{

    /**
     * The context goes only to the base class; no copy is kept, because the holder's update takes
     * just the bean.
     */
    public TitleTextUIDelegate(Context context) {
        super(context);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.baselist_delegate_text_title;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        // Any TitleTextBean, including a subclass, is claimed by this delegate.
        return bean instanceof TitleTextBean;
    }

    @Override
    public TitleTextViewHolder generateViewHolder(View itemView) {
        return new TitleTextViewHolder(itemView);
    }

    @Override
    public void updateViewHolder(TitleTextViewHolder viewHolder, TitleTextBean bean) {
        viewHolder.update(bean);
    }

    @Nullable
    @Override
    public IOperator generateOperator() {
        // No operator is provided for title rows.
        return null;
    }
}
