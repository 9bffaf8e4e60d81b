package android.support.v7.app.ActionBarDrawerToggle.view;

/**
 * A page of the main tabs.
 */
public interface TabPage {

    // tab type
    int getTabType();

    // pager position
    int getTabPosition();
}
