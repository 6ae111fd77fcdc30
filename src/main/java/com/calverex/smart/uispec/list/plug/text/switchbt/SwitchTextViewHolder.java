/*
 * View holder for a row with a title and a switch, filled from a SwitchTextBean. update sets the
 * title, tags the switch with the bean and moves the switch to the bean's state without animation.
 * A checked-change listener is attached separately through updateSwitchListener.
 */
package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.SwitchButton;

/**
 * 开关文本视图
 */
public class SwitchTextViewHolder extends AbsTextViewHolder<SwitchTextBean> {

    private final TextView titleView;

    private final SwitchButton sSb;

    public SwitchTextViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_list_title);
        sSb = itemView.findViewById(R.id.sb_subtitle);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public SwitchButton getsSb() {
        return sSb;
    }

    /**
     * 设置开关监听器
     */
    public void updateSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        // Replaces whatever listener the switch had; this holder keeps no reference of its own.
        sSb.setOnCheckedChangeListener(listener);
    }

    /**
     * 更新视图。
     */
    @Override
    public void update(SwitchTextBean bean) {
        super.update(bean);

        // The current bean is stored on the switch as its tag, overwriting the previous bean when
        // the holder is rebound.
        sSb.setTag(bean);

        titleView.setText(bean.getText());

        // 仅在状态不一致时切换，不带动画
        if (bean.isOpen()) {
            if (!sSb.isChecked()) {
                sSb.setCheckedImmediately(bean.isOpen());
            }
        }else {
            if (sSb.isChecked()) {
                sSb.setCheckedImmediately(bean.isOpen());
            }
        }
        // The switch's accessibility description reuses the same text as the title.
        sSb.setContentDescription(bean.getText());
    }

}
