package android.support.v7.app.ActionBarDrawerToggle.treeview;

import android.view.View;

/**
 * Stands in for the tree-list library's holder factory: gives the row layout of each view type
 * and makes its
 * holder for an inflated row.
 */
public abstract class NodeFactory {

    public abstract int getItemLayout(int viewType);

    public abstract NodeHolder createViewHolder(View itemView, int viewType);
}
