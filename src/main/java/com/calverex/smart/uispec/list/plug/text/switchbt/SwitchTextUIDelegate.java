/*
 * Binds switch rows to their layout and holder, and turns a user's flip into a call on the switch
 * listener set with setOnSwitchListener. The listener reads the row's bean from the flipped
 * button's tag, so by then that tag has to hold a SwitchTextBean.
 */
package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispecs.R;

/** The text rows with a switch ({@link SwitchTextBean}); a user's flip goes to the switch listener. */
public class SwitchTextUIDelegate extends BaseUIDelegate<SwitchTextBean, SwitchTextViewHolder> {

    /** Told of a flip, with the row's bean holding the new state and the switch. */
    public interface OnSwitchListener {
        void onSwitch(SwitchTextBean bean);
    }

    private OnSwitchListener onSwitchListener;

    public SwitchTextUIDelegate(Context context) {
        super(context);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.baselist_delegate_text_switch;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof SwitchTextBean;
    }

    @Override
    public SwitchTextViewHolder generateViewHolder(View itemView) {
        return new SwitchTextViewHolder(itemView);
    }

    @Override
    public void updateViewHolder(SwitchTextViewHolder viewHolder, SwitchTextBean bean) {
        // The old listener is cleared before update and a new one is set after it, so whatever
        // update changes on the switch is not reported as a flip.
        viewHolder.updateSwitchListener(null);
        viewHolder.update(bean);
        viewHolder.updateSwitchListener((button, isChecked) -> {
            SwitchTextBean switched = (SwitchTextBean) button.getTag();
            // The bean is changed before the listener runs, so onSwitch sees the new state and the
            // button that was flipped.
            switched.setOpen(isChecked);
            switched.setmButton(button);
            if (onSwitchListener != null) onSwitchListener.onSwitch(switched);
        });
    }

    @Override
    public IOperator<?> generateOperator() {
        // This delegate hands over no operator, so flips reach the caller only through the switch
        // listener set in updateViewHolder.
        return null;
    }
}
