package android.support.v7.app.ActionBarDrawerToggle.treenode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the tree-list library's node: a row of a tree list with its view type, its depth
 * (level), children, and expanded and selected states.
 */
public class TreeNode {
    private final int type;
    private int level;
    private boolean expanded;
    private boolean selected;
    private final List<TreeNode> children = new ArrayList<>();

    public TreeNode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selecting a node selects (or clears) its whole subtree. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        for (TreeNode child : children) {
            child.setSelected(selected);
        }
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /** The child sits one level below this node. */
    public void addChild(TreeNode child) {
        child.level = level + 1;
        children.add(child);
    }
}
