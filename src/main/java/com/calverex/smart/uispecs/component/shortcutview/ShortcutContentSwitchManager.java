/*
 * A two-row on/off page whose labels come from the bean's status map keyed by true and false. A
 * click goes through choose, which stores the state on the bean, marks the rows and reports
 * onChange; setData marks the rows for a state the device reports.
 */
package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/** A switch page: a row for "on" and one for "off"; choosing one tells the listener the state (onChange). */
public class ShortcutContentSwitchManager extends IShortcutContentManager {
    private final ContentTypeSwitchBean bean;
    private final TextView on;
    private final TextView off;

    public ShortcutContentSwitchManager(Context context, ContentTypeSwitchBean bean, IDialogListener listener) {
        super(context, 0, column(context));
        this.bean = bean;
        LinearLayout root = (LinearLayout) mContentView;
        on = new TextView(context);
        off = new TextView(context);
        // With no map both rows show no text; a map lacking a key leaves that row blank.
        on.setText(bean.getSwitchStatus() == null ? null : bean.getSwitchStatus().get(true));
        off.setText(bean.getSwitchStatus() == null ? null : bean.getSwitchStatus().get(false));
        root.addView(on);
        root.addView(off);
        FamilyDialogUtils.ConfirmReturnListener returnListener = returnListener(listener);
        on.setOnClickListener(v -> choose(true, returnListener));
        off.setOnClickListener(v -> choose(false, returnListener));
        // A null chosen status selects neither row.
        show(bean.getChooseStatus());
    }

    private void choose(boolean status, FamilyDialogUtils.ConfirmReturnListener listener) {
        // Bean first, then the rows, then the listener, so the listener already finds the new
        // state on the bean.
        bean.setCurrentObject(status);
        show(status);
        if (listener != null) listener.onChange(bean.getPosition(), status);
    }

    private void show(Boolean status) {
        // Comparing with equals keeps a null status from unboxing and leaves both rows unselected.
        on.setSelected(Boolean.TRUE.equals(status));
        off.setSelected(Boolean.FALSE.equals(status));
    }

    @Override
    public void setData(Object data, IDpParser<?> dpParseBean) {
        if (data instanceof Boolean) {
            bean.setChooseStatus((Boolean) data);
            show((Boolean) data);
        }
    }
}
