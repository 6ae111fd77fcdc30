/*
 * Attaches a DorbevoMultiLiveSortActivity's views to its fields, sends clicks on two drag-bar
 * icons to its onViewClicked, and undoes all of this in unbind. The constructor finds each
 * required view by id under the source view. It keeps the two clicked views in their own fields so
 * unbind can detach their listeners after the target's fields are cleared. unbind works once;
 * calling it again throws.
 */
package com.braderix.yrxmultilive.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.appcore.utils.DashedLineView;
import com.braderix.yrxmultilive.R;

public class DorbevoMultiLiveSortActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, which uses the null value to detect a repeated call.
     */
    private DorbevoMultiLiveSortActivity target;

    private View view7f09011b;
    private View view7f09011c;

    @UiThread
    public DorbevoMultiLiveSortActivity_ViewBinding(DorbevoMultiLiveSortActivity target) {
        // The window's decor view is the search root, so the activity must already have set its
        // content view, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DorbevoMultiLiveSortActivity_ViewBinding(final DorbevoMultiLiveSortActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not found or the view is not a RecyclerView; the quoted text names
        // the field in that error.
        target.mRvcAdd = Utils.findRequiredViewAsType(source, R.id.add_rv, "field 'mRvcAdd'", RecyclerView.class);
        target.mRvcRemove = Utils.findRequiredViewAsType(source, R.id.remove_rv, "field 'mRvcRemove'", RecyclerView.class);
        target.vLine = Utils.findRequiredViewAsType(source, R.id.vLine, "field 'vLine'", DashedLineView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleDrag, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivLeftDrag, "method 'onViewClicked'");
        view7f09011b = view;
        // Both icons share one handler, so onViewClicked has to tell them apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRightDrag, "method 'onViewClicked'");
        view7f09011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DorbevoMultiLiveSortActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvcAdd = null;
        target.mRvcRemove = null;
        target.vLine = null;
        target.tvTips = null;
        target.tvTitle = null;

        // Detaching the listeners drops the anonymous classes' hold on the former target.
        view7f09011b.setOnClickListener(null);
        view7f09011b = null;
        view7f09011c.setOnClickListener(null);
        view7f09011c = null;
    }
}
