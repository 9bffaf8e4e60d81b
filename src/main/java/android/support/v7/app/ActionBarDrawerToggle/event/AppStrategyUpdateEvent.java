package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted when the app strategy has been updated; MainActivity rebuilds its tabs.
 */
public class AppStrategyUpdateEvent {
}
