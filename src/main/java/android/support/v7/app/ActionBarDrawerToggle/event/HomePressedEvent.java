package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted when the Home key was pressed.
 */
public class HomePressedEvent {
}
