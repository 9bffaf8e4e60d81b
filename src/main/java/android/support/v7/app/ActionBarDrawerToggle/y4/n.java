package android.support.v7.app.ActionBarDrawerToggle.y4;

/**
 * Posted once the strategy has been fetched after the app became active.
 */
public class n {
}
