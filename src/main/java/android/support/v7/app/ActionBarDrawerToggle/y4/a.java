package android.support.v7.app.ActionBarDrawerToggle.y4;

/**
 * Posted when the app strategy has been updated; MainActivity rebuilds its tabs.
 */
public class a {
}
