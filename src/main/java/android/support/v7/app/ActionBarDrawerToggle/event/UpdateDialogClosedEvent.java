package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted by the update dialog when the user closes it.
 */
public class UpdateDialogClosedEvent {
}
