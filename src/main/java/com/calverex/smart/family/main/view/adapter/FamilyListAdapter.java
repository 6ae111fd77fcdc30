/*
 * Extends the shared list adapter so that regular rows are drawn as rounded cards, grouped between
 * EmptyBean separator rows. After the base class binds a row, the row's neighbours decide whether
 * it is the only, first, last or middle member of its group, and the matching background is set.
 * Separator rows keep whatever background the base binding gave them.
 */
package com.calverex.smart.family.main.view.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;

import java.util.List;

public class FamilyListAdapter extends ListAdapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // EmptyBean items act as group separators; round the corners at group edges
        boolean isEmptyItem = ((List) items).get(position) instanceof EmptyBean;
        // The range checks keep the neighbour lookups inside the list at both ends, where a
        // missing neighbour counts as no separator.
        boolean previousIsEmptyItem = position > 0 && ((List) items).get(position - 1) instanceof EmptyBean;
        boolean nextIsEmptyItem = position < items.size() - 1 && ((List) items).get(position + 1) instanceof EmptyBean;
        if (!isEmptyItem) {
            boolean isFirst = position == 0;
            boolean isLast = position == items.size() - 1;
            // Example for items [A, Empty, B, C, Empty]: A is first with a separator next, so it
            // is fully rounded. B follows a separator, so it is top-rounded. C comes before one,
            // so it is bottom-rounded. The all-rounded test has to run first, because a lone row
            // also matches the top and bottom tests.
            if ((isFirst && isLast) || (previousIsEmptyItem && nextIsEmptyItem) || (previousIsEmptyItem && isLast)
                    || (isFirst && nextIsEmptyItem)) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded);
            } else if (isFirst || previousIsEmptyItem) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded);
            } else if (isLast || nextIsEmptyItem) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
            } else {
                holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
            }
        }
    }
}
