package android.support.v7.app.ActionBarDrawerToggle.y4;

/**
 * Posted when the Home key was pressed.
 */
public class j {
}
