/*
 * Binds a HomeItem into a header row of the simple tree, showing its name and an arrow for its
 * expanded state. setChecked repurposes the checked state to point the arrow up or right without
 * calling the base implementation, while selection changes go only to BaseNodeHolder.
 */
package android.support.v7.app.ActionBarDrawerToggle.garbage;

import android.support.v7.app.ActionBarDrawerToggle.model.HomeItem;
import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;
import android.support.v7.app.ActionBarDrawerToggle.treeview.BaseNodeHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravik.pro.R;

public class GarbageSimpleHolder extends BaseNodeHolder {
    public final TextView titleView;
    public final ImageView iconView;

    public GarbageSimpleHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_arrow);
        titleView = itemView.findViewById(R.id.tv_label);
    }

    @Override
    public void bind(TreeNode node) {
        HomeItem homeItem = (HomeItem) node;

        // The label comes from name, while GarbageDetailHolder shows title from the same model
        // type.
        titleView.setText(homeItem.name);

        iconView.setImageResource(homeItem.isExpanded() ? R.drawable.arrow_up : R.drawable.arrow_right);
    }

    @Override
    public void onSelectedChanged(TreeNode node, boolean selected) {
        super.onSelectedChanged(node, selected);
    }

    @Override
    public void setChecked(TreeNode node, boolean selected) {

        // Bind and setChecked set the same two arrow drawables, so the arrow stays consistent
        // whichever call ran last.
        if(selected) {
            iconView.setImageResource(R.drawable.arrow_up);
        } else {
            iconView.setImageResource(R.drawable.arrow_right);
        }
    }

    @Override
    public int getSelectId() {
        return R.id.cb_select;
    }
}
