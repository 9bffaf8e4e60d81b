/*
 * Mutable row model: every field is public and set in the constructor, and setLocked is the only
 * setter. AppLockManager.saveAppItems stores the packages of the items whose locked flag is true,
 * so setting this flag before saving decides the stored lock set.
 */
package android.support.v7.app.ActionBarDrawerToggle.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app-lock lists: icon, name, package, a line of description and whether
 * it is picked (locked).
 */
public class ResultItem {
    public Drawable icon;
    public String appName;
    public String packageName;
    public String description;
    public boolean locked;

    public ResultItem(Drawable icon, String appName, String packageName, String description, boolean locked) {
        this.icon = icon;
        this.appName = appName;
        this.packageName = packageName;
        this.description = description;
        this.locked = locked;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getDescription() {
        return description;
    }
}
