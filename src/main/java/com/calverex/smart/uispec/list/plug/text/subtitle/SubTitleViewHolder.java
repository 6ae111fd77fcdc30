/*
 * Shows a subtitle row's title and subtitle, both views found once by id when the holder is made.
 * update lets the base class set the description and the tag first, and the tap handler reads that
 * tag.
 */
package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;

/** The clickable text row with a subtitle: its title and subtitle. */
public class SubTitleViewHolder extends AbsTextViewHolder<SubTitleClickableBean> {

    private final TextView titleView;

    private final TextView subTitleView;

    public SubTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_list_title);
        subTitleView = itemView.findViewById(R.id.menu_list_sub_title);
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getSubTitle() {
        return subTitleView;
    }

    @Override
    public void update(SubTitleClickableBean bean) {
        super.update(bean);
        titleView.setText(bean.getText());
        // A null subtitle empties the view rather than keeping an older row's text.
        subTitleView.setText(bean.getSubTitle());
    }
}
