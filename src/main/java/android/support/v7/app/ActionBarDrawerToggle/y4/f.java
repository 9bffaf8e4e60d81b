package android.support.v7.app.ActionBarDrawerToggle.y4;

/**
 * Posted when the first function has finished (the first clean is done).
 */
public class f {
}
