/*
 * Plain data node over TreeNode: the type goes to the parent, the name is set here, and the other
 * public fields stay null, 0 or false until filled. Each node owns its own AnimationDrawable,
 * which is empty until frames are added.
 */
package android.support.v7.app.ActionBarDrawerToggle.model;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;

/**
 * A group or item row of the garbage tree: name, icon, total size and shown size in bytes, and a
 * spinner while it is still being scanned.
 */
public class GarbageNode extends TreeNode {
    public String name;
    public Drawable icon;
    public long size;
    public long printSize;
    public boolean loading;
    public AnimationDrawable loadingAnim = new AnimationDrawable();

    public GarbageNode(int type, String name) {
        super(type);
        this.name = name;
    }
}
