/*
 * Maps the garbage tree's view types to layouts and holders: type 0 is a group row (item_garbage
 * with GarbageGroupHolder) and type 1 is a leaf row (item_garbage_item with GarbageNodeHolder).
 * Any other type gives layout 0 and a null holder.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import android.support.v7.app.ActionBarDrawerToggle.treeview.NodeFactory;
import android.support.v7.app.ActionBarDrawerToggle.treeview.NodeHolder;
import android.view.View;

import com.welravik.pro.R;

public class GarbageHolderFactory extends NodeFactory {

    @Override
    public int getItemLayout(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_garbage;
            case 1:
                return R.layout.item_garbage_item;
            default:
                return 0;
        }
    }

    @Override
    public NodeHolder createViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case 0:
                return new GarbageGroupHolder(itemView);
            case 1:
                return new GarbageNodeHolder(itemView);
            default:
                return null;
        }
    }
}
