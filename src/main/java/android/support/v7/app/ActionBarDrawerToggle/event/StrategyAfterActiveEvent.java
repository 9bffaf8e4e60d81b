package android.support.v7.app.ActionBarDrawerToggle.event;

/**
 * Posted once the strategy has been fetched after the app became active.
 */
public class StrategyAfterActiveEvent {
}
