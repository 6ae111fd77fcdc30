/*
 * Binds four views of SearchBlueActivity's layout to its fields with ButterKnife, failing fast if
 * any id is missing or of the wrong type. No click listeners are installed, so unbind only nulls
 * these fields and may be called once.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braderix.appcore.widget.YRBlueScanView;
import com.braderix.yrxtuya.R;

public class SearchBlueActivity_ViewBinding implements Unbinder {
    public SearchBlueActivity target;

    @UiThread
    public SearchBlueActivity_ViewBinding(SearchBlueActivity target, View source) {
        this.target = target;

        target.lay_add_device_search = Utils.findRequiredViewAsType(source, R.id.lay_add_device_search, "field 'lay_add_device_search'", LinearLayout.class);
        // The layout id ble_view is stored in the field blueScanView, so the id and the field name
        // differ here.
        target.blueScanView = Utils.findRequiredViewAsType(source, R.id.ble_view, "field 'blueScanView'", YRBlueScanView.class);
        target.tv_ble_search_empty = Utils.findRequiredViewAsType(source, R.id.tv_ble_search_empty, "field 'tv_ble_search_empty'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchBlueActivity target = this.target;
        // Repeated unbinding throws, since the first call cleared this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lay_add_device_search = null;
        target.blueScanView = null;
        target.tv_ble_search_empty = null;
        target.ivLeft = null;
    }
}
