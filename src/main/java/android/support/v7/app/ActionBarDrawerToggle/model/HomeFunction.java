/*
 * Title and icon are fixed at construction. The two public flags start false, and only repaired
 * has a getter.
 */
package android.support.v7.app.ActionBarDrawerToggle.model;

/**
 * One permission-repair row: its title, icon, and whether it is repaired or being repaired.
 */
public class HomeFunction {
    public final String title;
    public final int iconRes;
    /**
     * repaired and repairing are separate flags, and nothing here keeps them from both being true.
     */
    public boolean repaired;
    public boolean repairing;

    public HomeFunction(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isRepaired() {
        return repaired;
    }
}
