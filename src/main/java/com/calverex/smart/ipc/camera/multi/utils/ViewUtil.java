/*
 * Adds and removes child views while catching errors from the container. It also inserts views
 * into a container ordered by a level stored in each child's view_level tag, so higher levels draw
 * above lower ones.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calverex.smart.ipc.camera.ui.R;

public class ViewUtil {
    /**
     * Adds only a child without a parent; true means an add was attempted, and false means the
     * child was null or already attached.
     */
    public static boolean addView(ViewGroup parent, View child) {
        if (child == null) {
            return false;
        }

        ViewParent viewParent = child.getParent();
        if (viewParent == null) {
            try {
                parent.addView(child);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    /**
     * Same as the two-argument form but inserts at the given index.
     */
    public static boolean addView(ViewGroup parent, View child, int index) {
        if (child == null) {
            return false;
        }

        ViewParent viewParent = child.getParent();
        if (viewParent == null) {
            try {
                parent.addView(child, index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    /**
     * Does nothing when the view is null or its parent is not a ViewGroup.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) parent;
            try {
                group.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null parent or an index outside the child range.
     */
    public static View getViewByIndex(ViewGroup parent, int index) {
        if (parent != null && index >= 0 && index < parent.getChildCount()) {
            return parent.getChildAt(index);
        }
        return null;
    }

    /**
     * View的层级，数值越大，层级越高，层级高的会在层级底的上面
     * 相同层级的按照添加顺序
     */
    public enum ViewLevel {
        /**
         * Untagged children are treated as this level when ordering.
         */
        NONE(0),
        LOW(1),
        MEDIUM(100),
        HIGH(1000);

        int level;

        ViewLevel(int level) {
            this.level = level;
        }
    }

    /**
     * 可以调整View的层级，新添加的View层级高
     * 若原来的View比新View的层级更高，会把新View添加到原来View的之下
     */
    public  static  void addView(ViewGroup vg, View view, ViewLevel level) {
        // Counts children from the front up to the first one with a higher level and inserts
        // there, so among equal levels the new view lands last and draws on top. E.g. levels [LOW,
        // MEDIUM, HIGH] plus MEDIUM insert at index 2.
        int addIdx = 0;
        int count = vg.getChildCount();
        int newLevel = level.level;
        for (int i = 0; i < count; i++) {
            Object oldLevelObj = vg.getChildAt(i).getTag(R.id.view_level);
            ViewLevel oldLevel = ViewLevel.NONE;
            if (oldLevelObj instanceof ViewLevel) {
                oldLevel = (ViewLevel) oldLevelObj;
            }
            if (oldLevel.level > newLevel) {
                break;
            } else {
                // 相同层级后添加的放到已存在View的后面，即排列在更上面
                addIdx++;
            }
        }

        // The tag lets later calls see this view's level when placing their own views.
        view.setTag(R.id.view_level, level);
        vg.addView(view, addIdx);
    }
}
