package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted when the automatic permission state changed; the home page refreshes its icon.
 */
public class AutoPermissionChangedEvent {
}
