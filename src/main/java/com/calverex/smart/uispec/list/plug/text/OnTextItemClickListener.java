package com.calverex.smart.uispec.list.plug.text;

/** A tap on a text row: the row's bean. */
public interface OnTextItemClickListener {
    void onItemClick(TextBean bean);
}
