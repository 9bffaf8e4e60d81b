/*
 * Maps view types to layouts and holders for the file-size tree: type 0 uses item_garbage_files
 * with GarbageFileHolder and type 1 uses item_garbage_folders with GarbageSizeHolder. Unknown
 * types give layout 0 and a null holder.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import android.support.v7.app.ActionBarDrawerToggle.treeview.NodeFactory;
import android.support.v7.app.ActionBarDrawerToggle.treeview.NodeHolder;
import android.view.View;

import com.welravik.pro.R;

public class GarbageSizeFactory extends NodeFactory {

    @Override
    public int getItemLayout(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_garbage_files;
            case 1:
                return R.layout.item_garbage_folders;
            default:
                return 0;
        }
    }

    @Override
    public NodeHolder createViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case 0:
                return new GarbageFileHolder(itemView);
            case 1:
                return new GarbageSizeHolder(itemView);
            default:
                return null;
        }
    }
}
