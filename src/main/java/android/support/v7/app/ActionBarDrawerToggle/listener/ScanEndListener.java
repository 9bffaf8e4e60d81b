/*
 * Empty interface; no methods are required of implementers.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

public interface ScanEndListener {
}
