/*
 * Declares no methods and no constants; only its type is usable.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

public interface PackageListener {
}
