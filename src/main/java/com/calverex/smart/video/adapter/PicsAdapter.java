/*
 * Pager adapter that shows one zoomable picture for each URL in its list. instantiateItem builds a
 * new Fresco zoomable view for each page, fit-centered with double tap zoom, and returns that view
 * as the page key. destroyItem detaches the view's controller and removes it. setData replaces the
 * list, so callers must notify the pager afterwards.
 */
package com.calverex.smart.video.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeViewSupport;

import java.util.ArrayList;
import java.util.List;

public class PicsAdapter extends PagerAdapter {
    private List<String> list = new ArrayList<>();


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by the view returned from instantiateItem, so an identity check is
        // enough.
        return view == o;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ZoomableDraweeViewSupport imageView = new ZoomableDraweeViewSupport(container.getContext());
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setAllowTouchInterceptionWhileZoomed(true);
        imageView.setIsLongpressEnabled(false);
        imageView.setTapListener(new DoubleTapGestureListener(imageView));
        // The page's image is loaded straight from the URL at its position, with no rotation
        // options.
        imageView.setController(Fresco.newDraweeControllerBuilder().setUri(list.get(position)).build());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ZoomableDraweeViewSupport) object).setController(null);
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public void setData(List<String> list) {
        this.list = list;
    }
}
