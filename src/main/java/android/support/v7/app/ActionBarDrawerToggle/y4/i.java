package android.support.v7.app.ActionBarDrawerToggle.y4;

/**
 * Asks the home page to run its show-init step.
 */
public class i {
}
