/*
 * Gives list rows card backgrounds by grouping: rows between EmptyBean spacers form one group,
 * whose first row gets rounded top corners, last row rounded bottom corners, a lone row all
 * corners, and middle rows a plain theme color.
 */
package com.calverex.smart.personal.setting.dark.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;

import java.util.List;

public class DarkListAdapter extends ListAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        boolean currentIsEmpty = items.get(position) instanceof EmptyBean;
        boolean prevIsEmpty = position > 0 && items.get(position - 1) instanceof EmptyBean;
        boolean nextIsEmpty = position < items.size() - 1 && items.get(position + 1) instanceof EmptyBean;
        // Spacer rows keep the background bound by the base adapter; only real rows are restyled.
        if (currentIsEmpty) {
            return;
        }

        boolean isFirst = position == 0;
        boolean isLast = position == items.size() - 1;

        // Example: for [A, B, Empty, C], A is first so top-rounded, B has a spacer after it so
        // bottom-rounded, and C has a spacer before and is last so fully rounded. The single-row
        // cases are tested first because they also match the top and bottom branches.
        if ((isFirst && isLast) || (prevIsEmpty && nextIsEmpty) || (prevIsEmpty && isLast)
                || (isFirst && nextIsEmpty)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
        } else if (isFirst || prevIsEmpty) {
            holder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);
        } else if (isLast || nextIsEmpty) {
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);
        } else {
            holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
        }
    }
}
