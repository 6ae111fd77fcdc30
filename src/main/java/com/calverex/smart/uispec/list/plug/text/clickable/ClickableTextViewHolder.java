/*
 * Shows a clickable text row's title in its menu_list_title view, after the base update has set
 * the row's content description and tag from the bean.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;

/** The clickable text row: its title. */
public class ClickableTextViewHolder extends AbsTextViewHolder<ClickableTextBean> {

    private final TextView titleView;

    public ClickableTextViewHolder(View itemView) {
        super(itemView);
        // The view is looked up once here, so each rebind of a reused holder only sets text.
        titleView = itemView.findViewById(R.id.menu_list_title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void update(ClickableTextBean bean) {
        super.update(bean);
        titleView.setText(bean.getText());
    }
}
