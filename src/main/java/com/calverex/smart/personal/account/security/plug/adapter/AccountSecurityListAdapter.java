/*
 * Gives each list row after the first a rounded or plain background, so that runs of rows between
 * EmptyTextBean spacer items look like separate cards. The superclass binds the row first. This
 * adapter then only picks the background, from the row's own type and its neighbours in the shared
 * items list.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;

import java.util.List;

public class AccountSecurityListAdapter extends ListAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);

        Object item = items.get(position);

        // The row at index 0 keeps whatever the superclass bound. Because of this return, the
        // later position > 0 check always holds.
        if (position == 0) {
            return;
        }

        // 判断当前项是否是空文本
        boolean isCurrentItemEmpty = item instanceof EmptyTextBean;

        // 判断当前项是否是第一个有效项
        boolean isFirstValidItem = (position == 1);

        // 判断当前项是否是最后一个项
        boolean isLastItem = (position == items.size() - 1);

        // 判断前一项是否是空文本
        boolean isPrevItemEmpty = (position > 0) && (items.get(position - 1) instanceof EmptyTextBean);

        // 判断后一项是否是空文本
        boolean isNextItemEmpty = (position < items.size() - 1) && (items.get(position + 1) instanceof EmptyTextBean);

        // Example for [head, A, Empty, B, C]: B at 3 has an empty item before it and is not last,
        // so it gets the top-rounded shape. C at 4 is last, so it gets the bottom shape. Spacer
        // rows keep their own background.
        if (!isCurrentItemEmpty) {
            // 当前项不是空文本时应用背景
            if ((isFirstValidItem && isLastItem) || (isPrevItemEmpty && isNextItemEmpty) || (isPrevItemEmpty && isLastItem)) {
                holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded); // 一个item或夹在两个空文本项之间
            } else if (isFirstValidItem || isPrevItemEmpty) {
                holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded); // 第一个item或者前一项是空文本
            } else if (isLastItem || isNextItemEmpty) {
                holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded); // 最后一个item或者后一项是空文本
            } else {
                holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6); // 中间项
            }
        }
    }
}
