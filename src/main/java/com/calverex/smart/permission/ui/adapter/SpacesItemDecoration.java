/*
 * Adds spacing around items in a list laid out two per row. Every item gets mSpaceRow below it,
 * and items at even layout positions also get mSpace on their right.
 */
package com.calverex.smart.permission.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    private int mSpaceRow;
    public SpacesItemDecoration(int space,int spaceRow) {
        mSpace = space;
        mSpaceRow=spaceRow;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = mSpaceRow;
        // With mSpace 16, positions 0, 2 and 4 get right 16 and left 0. Odd positions keep zero
        // left and right offsets, so the gap falls between the two columns.
        if (parent.getChildLayoutPosition(view) % 2 == 0) { //偶数位补足
            outRect.left = 0;
            outRect.right = mSpace;
        }
    }
}
