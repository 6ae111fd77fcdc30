/*
 * A settings row that shows a title label next to a SwitchButton, inflated from
 * layout_label_sw_item. Both constructors end in the two-argument one, which runs inflateLayout
 * before applyAttributes. That order matters because applyAttributes calls setTitle and
 * setTitleColor, and both write to tvLabelTitle, which is filled only when ButterKnife binds the
 * inflated row. The setters return this so callers can chain them.
 */
package com.braderix.appcore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braderix.appcore.R;
import com.braderix.mergelib.switchbutton.SwitchButton;

public class LabelSwItemView extends LinearLayout {

    /**
     * Package-private so the binding class in this package can assign it during ButterKnife.bind.
     */
    @BindView(R.id.tvLabelTitle)
    TextView tvLabelTitle;
    @BindView(R.id.swLabelRight)
    SwitchButton swLabelRight;

    public LabelSwItemView(Context context) {
        // Delegates so the layout is inflated and the default title colour is applied.
        this(context, null);
    }

    public LabelSwItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        inflateLayout(context);
        applyAttributes(context, attrs);
    }

    /**
     * Reads the LabelItemView styleable. A missing title yields null text, and a missing colour
     * falls back to theme_text_color. Recycling afterwards hands the TypedArray back for reuse.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelItemView, 0, 0);

        setTitle(typedArray.getString(R.styleable.LabelItemView_title));
        setTitleColor(
                typedArray.getColor(R.styleable.LabelItemView_color, ContextCompat.getColor(getContext(), R.color.theme_text_color))
        );

        typedArray.recycle();
    }

    public final void inflateLayout(Context context) {
        // attachToRoot is false, so the row is bound first and only then added under this
        // LinearLayout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_label_sw_item, this, false);
        ButterKnife.bind(this, itemView);
        addView(itemView);
    }

    public LabelSwItemView setTitleColor(int colorValue) {
        // Null only if inflation has not run yet.
        if (tvLabelTitle != null) {
            tvLabelTitle.setTextColor(colorValue);
        }
        return this;
    }

    public LabelSwItemView setTitle(String title) {
        if (tvLabelTitle != null) {
            tvLabelTitle.setText(title);
        }
        return this;
    }
}
