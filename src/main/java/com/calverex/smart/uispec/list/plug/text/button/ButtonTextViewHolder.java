package com.calverex.smart.uispec.list.plug.text.button;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;

/** A row that is one button: its view is the button's text. */
public class ButtonTextViewHolder extends AbsTextViewHolder<ClickableTextBean> {

    public ButtonTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(ClickableTextBean bean) {
        super.update(bean);
        ((TextView) itemView).setText(bean.getText());
    }
}
