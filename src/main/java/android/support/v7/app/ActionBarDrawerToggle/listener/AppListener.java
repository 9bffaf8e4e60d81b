/*
 * Declares no methods, so it serves only as a type that classes can implement.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

public interface AppListener {
}
