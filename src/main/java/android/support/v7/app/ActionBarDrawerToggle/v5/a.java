package android.support.v7.app.ActionBarDrawerToggle.v5;

/**
 * Posted by the update dialog when the user closes it.
 */
public class a {
}
