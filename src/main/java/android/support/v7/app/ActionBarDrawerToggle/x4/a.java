package android.support.v7.app.ActionBarDrawerToggle.x4;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app-lock lists: icon, name, package, a line of description and whether
 * it is picked (locked).
 */
public class a {
    public Drawable icon;
    public String appName;
    public String packageName;
    public String description;
    public boolean locked;

    public a(Drawable icon, String appName, String packageName, String description, boolean locked) {
        this.icon = icon;
        this.appName = appName;
        this.packageName = packageName;
        this.description = description;
        this.locked = locked;
    }

    public Drawable a() {
        return icon;
    }

    public void a(boolean locked) {
        this.locked = locked;
    }

    public String b() {
        return appName;
    }

    public String c() {
        return packageName;
    }

    public boolean d() {
        return locked;
    }

    public String e() {
        return description;
    }
}
