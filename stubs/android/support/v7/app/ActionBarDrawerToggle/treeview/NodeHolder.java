package android.support.v7.app.ActionBarDrawerToggle.treeview;

import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stands in for the tree-list library's row holder: shows one TreeNode. The list binds a row with
 * bindNode, which keeps the node and calls the holder's bind.
 */
public abstract class NodeHolder extends RecyclerView.ViewHolder {
    public TreeNode node;

    public NodeHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(TreeNode node);

    public void bindNode(TreeNode node) {
        this.node = node;
        bind(node);
    }
}
