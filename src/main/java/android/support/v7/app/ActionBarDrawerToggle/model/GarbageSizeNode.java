/*
 * Data node like GarbageNode but with a key and a level name, and with the size kept as a double;
 * GarbageFileHolder formats that size and casts it to long when posting. Each node creates its own
 * empty AnimationDrawable.
 */
package android.support.v7.app.ActionBarDrawerToggle.model;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBarDrawerToggle.treenode.TreeNode;

/**
 * A file or folder row of the garbage tree with its size in bytes: key, name, level name, icon,
 * and a spinner while it is still being scanned.
 */
public class GarbageSizeNode extends TreeNode {
    public String key;
    public String name;
    public String levelName;
    public Drawable icon;
    public double size;
    public boolean loading;
    public AnimationDrawable loadingAnim = new AnimationDrawable();

    public GarbageSizeNode(int type, String key, String name) {
        super(type);
        this.key = key;
        this.name = name;
    }
}
