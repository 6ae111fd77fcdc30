/*
 * Adds a fixed gap below every row of a RecyclerView. The gap is given in dp and converted to
 * pixels once, when the decoration is built.
 */
package com.calverex.smart.personal.timezone.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given dp under each row. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(Context context, int spaceDp) {
        // The gap is dp times the screen density, rounded: 8 dp at density 2.75 gives 22 px.
        space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom is set, so the last row gets the gap too.
        outRect.bottom = space;
    }
}
