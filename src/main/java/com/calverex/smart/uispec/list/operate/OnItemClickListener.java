package com.calverex.smart.uispec.list.operate;

/** A tap on a row of a UI-spec list: the row's bean. */
public interface OnItemClickListener<T> {
    void onItemClick(T bean);
}
