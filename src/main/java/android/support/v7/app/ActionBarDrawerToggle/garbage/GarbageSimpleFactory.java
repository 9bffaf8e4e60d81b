/*
 * Maps the simple garbage tree's view types to layouts and holders: type 0 is a header row
 * (item_select_garbage with GarbageSimpleHolder) and type 1 is a detail row
 * (item_garbage_item_simple with GarbageDetailHolder). Unknown types give layout 0 and a null
 * holder.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import android.support.v7.app.ActionBarDrawerToggle.treeview.NodeFactory;
import android.support.v7.app.ActionBarDrawerToggle.treeview.NodeHolder;
import android.view.View;

import com.welravik.pro.R;

public class GarbageSimpleFactory extends NodeFactory {

    @Override
    public int getItemLayout(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_select_garbage;
            case 1:
                return R.layout.item_garbage_item_simple;
            default:
                return 0;
        }
    }

    @Override
    public NodeHolder createViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case 0:
                return new GarbageSimpleHolder(itemView);
            case 1:
                return new GarbageDetailHolder(itemView);
            default:
                return null;
        }
    }
}
