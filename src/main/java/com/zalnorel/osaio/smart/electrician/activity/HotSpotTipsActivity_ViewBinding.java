/*
 * Binds HotSpotTipsActivity's layout: the title bar, four step icons and four step texts are
 * assigned into the activity's fields, and clicks on ivLeft and btnNext both go to the activity's
 * onViewClicked. The constructor runs on the UI thread with the inflated source view. unbind
 * reverses it once by nulling every field it set, detaching both listeners and dropping the
 * target.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class HotSpotTipsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared and makes unbind throw.
     */
    public HotSpotTipsActivity target;

    /**
     * These two references exist only so unbind can reach the views whose listeners it must
     * remove, since btnNext has no field on the activity.
     */
    public View ivLeftView;
    public View btnNextView;

    @UiThread
    public HotSpotTipsActivity_ViewBinding(final HotSpotTipsActivity target, View source) {
        this.target = target;

        View view;
        // ivLeft is fetched once because it serves both as a field and as a click source.
        view = Utils.b(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View v) {
                // Both listeners call this same handler, so the activity has to branch on the
                // clicked view.
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.c(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        // Step icons 1 to 4 and step texts 1 to 4 fill eight separate fields; unbind nulls the
        // same eight, so adding a step means changing both places.
        target.ivStateStep1 = Utils.c(source, R.id.ivStateStep1, "field 'ivStateStep1'", ImageView.class);
        target.ivStateStep2 = Utils.c(source, R.id.ivStateStep2, "field 'ivStateStep2'", ImageView.class);
        target.ivStateStep3 = Utils.c(source, R.id.ivStateStep3, "field 'ivStateStep3'", ImageView.class);
        target.ivStateStep4 = Utils.c(source, R.id.ivStateStep4, "field 'ivStateStep4'", ImageView.class);
        target.tvApModeStep1 = Utils.c(source, R.id.tvApModeStep1, "field 'tvApModeStep1'", TextView.class);
        target.tvApModeStep2 = Utils.c(source, R.id.tvApModeStep2, "field 'tvApModeStep2'", TextView.class);
        target.tvApModeStep3 = Utils.c(source, R.id.tvApModeStep3, "field 'tvApModeStep3'", TextView.class);
        target.tvApModeStep4 = Utils.c(source, R.id.tvApModeStep4, "field 'tvApModeStep4'", TextView.class);
        view = Utils.b(source, R.id.btnNext, "method 'onViewClicked'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HotSpotTipsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before anything else means a repeated unbind throws instead of
        // touching the views again.
        this.target = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.ivStateStep1 = null;
        target.ivStateStep2 = null;
        target.ivStateStep3 = null;
        target.ivStateStep4 = null;
        target.tvApModeStep1 = null;
        target.tvApModeStep2 = null;
        target.tvApModeStep3 = null;
        target.tvApModeStep4 = null;
        // Listeners are removed from the stored views too, because each anonymous listener
        // captures the activity and would otherwise keep a reference to it after unbinding.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
