package android.support.v7.app.ActionBarDrawerToggle.j5;

/**
 * A page of the main tabs.
 */
public interface b {

    // tab type
    int h();

    // pager position
    int i();
}
