/*
 * Binds a HomeItem's title and icon into a child row of the simple garbage tree. Selection
 * handling is left entirely to BaseNodeHolder, and the row's select control is the view with id
 * cb_select.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import android.support.v7.app.ActionBarDrawerToggle.model.HomeItem;
import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;
import android.support.v7.app.ActionBarDrawerToggle.treeview.BaseNodeHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravik.pro.R;

public class GarbageDetailHolder extends BaseNodeHolder {
    public final TextView titleView;
    public final ImageView iconView;

    public GarbageDetailHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);

        iconView = itemView.findViewById(R.id.iv_icon);
    }

    @Override
    public void bind(TreeNode node) {
        // The node must be a HomeItem; any other TreeNode type throws ClassCastException.
        HomeItem homeItem = (HomeItem) node;

        titleView.setText(homeItem.title);
        iconView.setImageDrawable(homeItem.icon);
    }

    @Override
    public void onSelectedChanged(TreeNode node, boolean selected) {
        super.onSelectedChanged(node, selected);

    }

    @Override
    public void setChecked(TreeNode node, boolean selected) {
        super.setChecked(node, selected);
    }

    @Override
    public int getSelectId() {
        return R.id.cb_select;
    }
}
