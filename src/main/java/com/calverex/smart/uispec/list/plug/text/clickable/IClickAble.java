package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;

/** Makes a delegate's text rows tappable: the operator it gives sets each row's tap, which tells the listener. */
public interface IClickAble {
    IOperator<?> generateOperator();

    void setOnTextItemClickListener(OnTextItemClickListener listener);
}
