/*
 * Delegate for SubHeadingTextBean rows: it inflates baselist_delegate_subheading and wraps the
 * view in a SubHeadingViewHolder. Each bound bean is passed to that holder together with the
 * context saved at construction.
 */
package com.calverex.smart.uispec.list.plug.text.subheading;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispecs.R;

/**
 * 分标题代理。
 *
 * 视图参考：{@link SubHeadingViewHolder}
 */
public class SubHeadingDelegate extends BaseUIDelegate<SubHeadingTextBean, SubHeadingViewHolder> {

    /**
     * Held here because the holder's update needs a context next to the bean.
     */
    private Context mContext;

    public SubHeadingDelegate(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.baselist_delegate_subheading;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        // Subclasses of SubHeadingTextBean also pass this instanceof check and use this layout.
        return bean instanceof SubHeadingTextBean;
    }

    @Override
    public SubHeadingViewHolder generateViewHolder(View itemView) {
        return new SubHeadingViewHolder(itemView);
    }

    @Override
    public void updateViewHolder(SubHeadingViewHolder viewHolder, SubHeadingTextBean bean) {
        viewHolder.update(mContext,bean);
    }

    @Nullable
    @Override
    public IOperator generateOperator() {
        // This row type offers no operator, so null is returned.
        return null;
    }
}
