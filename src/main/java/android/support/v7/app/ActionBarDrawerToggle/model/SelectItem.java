/*
 * An immutable pair of an int id and a name; both fields are final, so an item cannot be renamed
 * or re-keyed after it is created.
 */
package android.support.v7.app.ActionBarDrawerToggle.model;

/**
 * One choice of a single-choice list, matched by id.
 */
public class SelectItem {
    public final int id;
    public final String name;

    public SelectItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
