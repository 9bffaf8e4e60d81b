package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted when an app was installed or removed (also reached as event.PackageChangedEvent).
 */
public class PackageChangedEvent {
}
