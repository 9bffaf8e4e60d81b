package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted when the first function has finished (the first clean is done).
 */
public class FirstFunFinishEvent {
}
