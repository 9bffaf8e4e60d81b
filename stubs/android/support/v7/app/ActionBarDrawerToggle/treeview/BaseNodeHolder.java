package android.support.v7.app.ActionBarDrawerToggle.treeview;

import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;
import android.view.View;
import android.widget.Checkable;

/**
 * Stands in for the tree-list library's selectable row: a tap on the view at getSelectId()
 * toggles the bound node's selection, shows it through setChecked and reports it through
 * onSelectedChanged.
 */
public abstract class BaseNodeHolder extends NodeHolder {

    public BaseNodeHolder(View itemView) {
        super(itemView);
        View selectView = itemView.findViewById(getSelectId());
        if (selectView != null) {
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node != null) {
                        boolean selected = !node.isSelected();
                        setChecked(node, selected);
                        onSelectedChanged(node, selected);
                    }
                }
            });
        }
    }

    public abstract int getSelectId();

    /** A recycled row's select view shows the new node's state. */
    @Override
    public void bindNode(TreeNode node) {
        super.bindNode(node);
        View selectView = itemView.findViewById(getSelectId());
        if (selectView instanceof Checkable) {
            ((Checkable) selectView).setChecked(node.isSelected());
        }
    }

    /** Records the new state on the node (and its subtree). */
    public void onSelectedChanged(TreeNode node, boolean selected) {
        node.setSelected(selected);
    }

    /** Shows the state on the select view when it can be checked. */
    public void setChecked(TreeNode node, boolean selected) {
        View selectView = itemView.findViewById(getSelectId());
        if (selectView instanceof Checkable) {
            ((Checkable) selectView).setChecked(selected);
        }
    }
}
