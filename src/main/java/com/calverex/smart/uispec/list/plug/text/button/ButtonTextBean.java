package com.calverex.smart.uispec.list.plug.text.button;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;

/** A row that is one button: its text is the button's label ({@link ButtonTextViewHolder}). */
public class ButtonTextBean extends ClickableTextBean {
}
