/*
 * Binds rows whose bean is a SubTitleClickableBean to the subtitle layout, making a
 * SubTitleViewHolder per view and filling it from the bean. Taps are left to a Clickable. Its
 * single operator is what generateOperator returns, and the listener set here is passed to it.
 * Because the operator reads the listener only when a tap happens, a listener set after the rows
 * are bound still receives their taps.
 */
package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable;
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble;
import com.calverex.smart.uispecs.R;

/** The tappable rows with a title and a subtitle ({@link SubTitleClickableBean}). */
public class SubTitleClickableUIDelegate extends BaseUIDelegate<SubTitleClickableBean, SubTitleViewHolder> {
    private final IClickAble mClickAble = new Clickable();

    public SubTitleClickableUIDelegate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.baselist_delegate_text_clickable_subtitle;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        // Subclasses of SubTitleClickableBean match too, but a plain ClickableTextBean does not.
        return bean instanceof SubTitleClickableBean;
    }

    @Override
    public SubTitleViewHolder generateViewHolder(View itemView) {
        return new SubTitleViewHolder(itemView);
    }

    @Override
    public void updateViewHolder(SubTitleViewHolder viewHolder, SubTitleClickableBean bean) {
        viewHolder.update(bean);
    }

    @Override
    public IOperator<?> generateOperator() {
        // The same operator object comes back on every call, since Clickable keeps it in a final
        // field.
        return mClickAble.generateOperator();
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mClickAble.setOnTextItemClickListener(listener);
    }
}
