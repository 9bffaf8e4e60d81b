/*
 * Gives every item the same offset on all four sides.
 */
package android.support.v7.app.ActionBarDrawerToggle.widget;

import android.graphics.Rect;
import android.support.v7.app.ActionBarDrawerToggle.display.DisplayUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the items of a list or grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space = DisplayUtils.dpToPx(4f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offset, so they sit two spaces apart, while an
        // item at the list edge sits one space in.
        outRect.set(space, space, space, space);
    }
}
