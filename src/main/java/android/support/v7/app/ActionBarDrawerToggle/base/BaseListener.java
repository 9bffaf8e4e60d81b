package android.support.v7.app.ActionBarDrawerToggle.base;

/**
 * Common type of the component listeners in listener/*.
 */
public interface BaseListener {
}
