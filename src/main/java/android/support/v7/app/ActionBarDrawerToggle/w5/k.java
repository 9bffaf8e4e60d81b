package android.support.v7.app.ActionBarDrawerToggle.w5;

import android.graphics.Rect;
import android.support.v7.app.ActionBarDrawerToggle.y3.d;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the items of a list or grid.
 */
public class k extends RecyclerView.ItemDecoration {
    private final int space = d.a(4f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
