package com.calverex.smart.uispecs.component.shortcutview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.function.Consumer;

/**
 * One page of a shortcut dialog: its view (the given one, else inflated from the layout) and how a new value of
 * the page's data point reaches it.
 */
public abstract class IShortcutContentManager implements IContentManager {
    protected final Context mContext;
    protected final View mContentView;

    public IShortcutContentManager(Context context, int layoutId, View view) {
        mContext = context;
        mContentView = view != null ? view : LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public View getContentView(Dialog dialog) {
        return mContentView;
    }

    /** The data point changed (reported by the device): show {@code data}. */
    public abstract void setData(Object data, IDpParser<?> dpParseBean);

    /** The listener as one told the pages' values, or null. */
    protected static FamilyDialogUtils.ConfirmReturnListener returnListener(IDialogListener listener) {
        return listener instanceof FamilyDialogUtils.ConfirmReturnListener ? (FamilyDialogUtils.ConfirmReturnListener) listener : null;
    }

    /** A page's root: its rows one under the other. */
    protected static LinearLayout column(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    /** A seek bar listener that acts only when the bar is let go. */
    protected static SeekBar.OnSeekBarChangeListener onStop(Consumer<SeekBar> stop) {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                stop.accept(bar);
            }
        };
    }
}
