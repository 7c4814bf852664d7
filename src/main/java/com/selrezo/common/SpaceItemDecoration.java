/*
 * Pads every RecyclerView item by the same pixel amount on all four sides, read once from a
 * dimension resource.
 */
package com.selrezo.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    // Simple case, where all the sides have the same space
    private SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public SpaceItemDecoration(Context context, int resourceId) {
        this(context.getResources().getDimensionPixelSize(resourceId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each neighbour adds its own inset, so two adjacent items end up twice spacing apart
        // while the outer edges get spacing once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
