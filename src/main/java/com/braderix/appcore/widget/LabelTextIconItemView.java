/*
 * A row with a title TextView and an arrow ImageView, inflated from layout_label_text_icon_item
 * and bound through ButterKnife. The two-argument constructor inflates the row and then applies
 * the LabelItemView title and colour attributes. The one-argument constructor only inflates, so
 * the title starts empty and keeps the layout's own text colour. The setters skip their work while
 * tvLabelTitle is null and return this for chaining.
 */
package com.braderix.appcore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braderix.appcore.R;

public class LabelTextIconItemView extends LinearLayout {

    @BindView(R.id.tvLabelTitle)
    TextView tvLabelTitle;

    @BindView(R.id.ivLabelArrow)
    ImageView ivLabelArrow;

    public boolean selected = false;

    public LabelTextIconItemView(Context context) {
        // Inflate here as well so the bound fields are set and the setters below take effect.
        super(context, null);
        inflateLayout(context);
    }

    public LabelTextIconItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        inflateLayout(context);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        // Missing attributes give a null title and the theme_text_color fallback. recycle releases
        // the TypedArray once both values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelItemView, 0, 0);

        setTitle(typedArray.getString(R.styleable.LabelItemView_title));
        setTitleColor(
                typedArray.getColor(R.styleable.LabelItemView_color, ContextCompat.getColor(getContext(), R.color.theme_text_color))
        );

        typedArray.recycle();
    }

    public final void inflateLayout(Context context) {
        // attachToRoot is false so the row can be bound first and then added to this view with
        // addView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_label_text_icon_item, this, false);
        ButterKnife.bind(this, itemView);
        addView(itemView);
    }


    public LabelTextIconItemView setTitleColor(int colorValue) {
        // Null only if the layout has not been inflated yet.
        if (tvLabelTitle != null) {
            tvLabelTitle.setTextColor(colorValue);
        }
        return this;
    }

    public LabelTextIconItemView setTitle(String title) {
        if (tvLabelTitle != null) {
            tvLabelTitle.setText(title);
        }
        return this;
    }

}
