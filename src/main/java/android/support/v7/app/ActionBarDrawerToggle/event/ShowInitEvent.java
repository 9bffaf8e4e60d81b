package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Asks the home page to run its show-init step.
 */
public class ShowInitEvent {
}
