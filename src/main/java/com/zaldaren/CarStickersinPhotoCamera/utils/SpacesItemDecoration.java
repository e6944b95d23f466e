/*
 * Puts the same pixel gap on every side of each RecyclerView item.
 */
package com.zaldaren.CarStickersinPhotoCamera.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Because every item gets the gap on all four sides, neighbouring items end up twice the gap
 * apart, while outer edges get a single gap.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration
{
    private int space;
    public SpacesItemDecoration(int space)
    {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {

        // The same value is written to all four sides, regardless of position or view.
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;

    }
}
