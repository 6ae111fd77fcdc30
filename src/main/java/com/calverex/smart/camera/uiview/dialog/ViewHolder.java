/*
 * Wraps a dialog's inflated root view and caches views found in it by id, so a found view is
 * searched for only once. The setters look views up through that cache, then set click handling or
 * NumberPicker labels, range, value and change listener.
 */
package com.calverex.smart.camera.uiview.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.NumberPicker;

/** A dialog's inflated layout: its views by id (looked up once) and the setters the dialogs use on them. */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(View view) {
        mConvertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id missing from the layout stores null, so the next call for it searches again.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast to whatever type the caller asks for; a wrong type fails with
        // ClassCastException where the caller assigns it.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    /** The picker's shown values (its values are indexes into them). */
    public void setNumberPickDisplay(int viewId, String[] displayedValues) {
        NumberPicker picker = getView(viewId);
        // Clearing first drops the old labels before the new array goes in. Labels pair with
        // values from min upward, e.g. three labels fit min 0 and max 2.
        picker.setDisplayedValues(null);
        picker.setDisplayedValues(displayedValues);
    }

    public void setNumberPickStartAndEndValue(int viewId, int min, int max) {
        NumberPicker picker = getView(viewId);
        // Min is set before max; when labels are set, keep the range no wider than the label
        // array.
        picker.setMinValue(min);
        picker.setMaxValue(max);
    }

    public void setNumberPickerCurValue(int viewId, int value) {
        NumberPicker picker = getView(viewId);
        picker.setValue(value);
    }

    public void setOnValueChangeListener(int viewId, NumberPicker.OnValueChangeListener listener) {
        NumberPicker picker = getView(viewId);
        picker.setOnValueChangedListener(listener);
    }
}
