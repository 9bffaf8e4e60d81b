/*
 * Plain TreeNode data: the constructor passes the type to the parent and stores all three row
 * fields, so header and leaf rows share one class and differ only by type.
 */
package android.support.v7.app.ActionBarDrawerToggle.model;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;

/**
 * A row of the simple tree: a header shows its name, a leaf its title and icon.
 */
public class HomeItem extends TreeNode {
    public String name;
    public String title;
    public Drawable icon;

    public HomeItem(int type, String name, String title, Drawable icon) {
        super(type);
        this.name = name;
        this.title = title;
        this.icon = icon;
    }
}
